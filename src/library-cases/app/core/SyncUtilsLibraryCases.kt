package app.core

// Moved verbatim from src/main/java/app/core/SyncUtils.kt: library-merged parts (kotlinx.serialization JSON
// coder checks, kotlin.text/collections internals) that no public API can compile; not compiled.

import app.core.r5_2

fun ai.d_2.requireJsonEncoder() {
    when (this) {
        is ci.p_2 -> this
        else -> throw IllegalStateException(
            "This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${this::class}"
        )
    }
}

@Throws(IOException::class)
public fun <T> Appendable.appendElement(
    element: T, transform: ih.k_2?
) {
    // A transform takes priority over the element's type; a Char is appended directly instead of
    // via toString.
    when {
        transform != null -> append(transform.invoke(element) as CharSequence?)
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        else -> append(
            element.toString()
        )
    }
}

fun ai.c_2.requireJsonDecoder(): ci.j_2 {
    return when (this) {
        is ci.j_2 -> this
        else -> throw IllegalStateException(
            "This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${this::class}"
        )
    }
}

/**
 * An empty result is swapped for the shared yg.j_2.G instead of returning this.
 */
fun yg.j_2.buildSetOrEmpty(): yg.j_2 {
    val backing = F
    backing.b()
    backing.R = true
    return when {
        backing.N <= 0 -> yg.j_2.G
        else -> this
    }
}

fun <T> hashSetOf(vararg elements: T): HashSet<T> =
    elements.toCollection(HashSet<T>(r5_2.u(elements.size)))

fun <T> linkedSetOf(vararg elements: T): Set<T> = elements.toCollection(
    LinkedHashSet<T>(
        r5_2.u(
            elements.size
        )
    )
)

/**
 * No elements gives emptySet and one gives a singleton; more go into a LinkedHashSet that keeps
 * first-seen order and drops duplicates.
 */
public fun <T> setOf(vararg elements: T): Set<T> = when (elements.size) {
    0.toShort().toInt() -> emptySet()
    else -> when (elements.size) {
        1.toByte().toInt() -> singletonSetOf(
            elements[0]
        )
        else -> elements.toCollection(
            LinkedHashSet<T>(
                r5_2.u(
                    elements.size
                )
            )
        )
    }
}
