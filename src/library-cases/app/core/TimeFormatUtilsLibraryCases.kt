package app.core

// Moved verbatim from src/main/java/app/core/TimeFormatUtils.kt: library-merged parts (kotlinx.serialization,
// kotlin.Result and kotlinx.coroutines internals) that no public API can compile; not compiled.

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.core.a8_2
import app.core.q7

fun buildEnumDescriptor(
    serialName: String,
    values: Array<out Enum<*>>,
    names: Array<String?>,
    annotations: Array<Array<Annotation>?>
): bi.d0_2 = bi.d0_2(
    serialName, values, bi.c0_2(serialName, values.size).apply {
        // Element i uses names[i] when present, else the enum constant's own name; getOrNull lets
        // names and annotations be shorter than values.
        values.forEachIndexed { i, element ->
            k(names.getOrNull(i) ?: element.name, false)
            annotations.getOrNull(i)?.let { elementAnnotations ->
                elementAnnotations.forEach { annotation ->
                    // Annotations are attached to the element added last
                    val annotationLists = f
                    // A list is created, with capacity 1, only for an element that has at least
                    // one annotation.
                    val list = annotationLists[d] ?: ArrayList<Any?>(1).also { annotationLists[d] = it }
                    list.add(annotation)
                }
            }
        }
    }
)

fun createFailure(exception: Throwable): wg.m_2 =
    wg.m_2(exception)

fun buildSimpleEnumDescriptor(serialName: String, values: Array<out Enum<*>>): bi.d0_2 =
    bi.d0_2(serialName, values)

fun encodeWithSerializer(
    json: ci.a_2,
    writer: di.r_2,
    serializer: yh.b_2,
    value: Any?
) {
    val mode = di.g0_2.OBJ
    val modeReuseCache = arrayOfNulls<ci.p_2>(di.g0_2.values().size)
    di.c0_2(
        when (json.a.e) {
            true -> di.j_2(writer, json)
            else -> di.g_2(writer)
        },
        json,
        mode,
        modeReuseCache
    ).n(serializer, value)
}

fun ah.j_2.get(key: ah.k_2): ah.j_2? = if (this.key != key) null else this

/**
 * A matching key yields ah.m_2.F; any other key leaves this unchanged.
 */
public infix fun ah.j_2.minus(key: ah.k_2): ah.l_2 =
    if (this.key == key) ah.m_2.F else this

fun runBlockingInternal(coroutine: rh.p1_2, block: ih.o_2): Any? {
    // Schedule the timeout and dispose it once the coroutine completes
    coroutine.x(
        false, true, rh.h0_2(
            a8_2.g(coroutine.I.context).q(coroutine.J, coroutine, coroutine.H), 0
        )
    )
    // A throw from block is wrapped as rh.o_2, so it takes the same completion path as a returned
    // value.
    var result: Any? = try {
        block.invoke(coroutine, coroutine)
    } catch (e: Throwable) {
        rh.o_2(e, false)
    }
    var outcome: Any? = bh.a_2.COROUTINE_SUSPENDED
    // If block suspended, COROUTINE_SUSPENDED is returned as is, so the caller suspends too.
    if (result !== outcome) {
        val state = coroutine.B(result)
        if (state !== q7.b) {
            if (state is rh.o_2) {
                val cause = state.a
                // Only this coroutine's own timeout is tolerated
                if (cause !is rh.o1_2 || cause.F !== coroutine) {
                    throw cause
                }
                // Even after this coroutine's own timeout, a failure thrown by block takes
                // priority and is rethrown.
                if (result is rh.o_2) {
                    throw result.a
                }
            } else {
                result = q7.a(state)
            }
            outcome = result
        }
    }
    return outcome
}

fun throwOnFailure(value: Any?) {
    if (value is wg.m_2) {
        throw value.F
    }
}

suspend fun withTimeout(timeMillis: Long, block: ih.o_2): Any? {
    // A zero or negative limit throws at once, before block runs.
    if (timeMillis <= 0L) {
        throw rh.o1_2("Timed out immediately", null)
    }
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        runBlockingInternal(rh.p1_2(timeMillis, uCont), block)
    }
}

suspend fun withTimeoutOrNull(
    timeMillis: Long,
    block: com.onesignal.core.internal.operations.impl.h_2
): Any? {
    // A zero or negative limit returns null at once, before block runs.
    if (timeMillis <= 0L) {
        return null
    }
    // Kept outside the lambda so the catch can tell this call's timeout apart from a timeout of a
    // nested call.
    var coroutine: rh.p1_2? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = rh.p1_2(timeMillis, uCont)
            coroutine = timeoutCoroutine
            runBlockingInternal(timeoutCoroutine, block)
        }
    } catch (e: rh.o1_2) {
        // A timeout raised by this call yields null; others propagate
        if (e.F === coroutine) {
            return null
        }
        throw e
    }
}
