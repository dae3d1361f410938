@file:JvmName("SyncUtils")

package app.core

import android.content.Context
import androidx.emoji2.text.RuntimeReceivers
import app.listeners.NotificationPermissionManager
import com.callaza.beta.model.User
import java.io.Closeable
import java.io.IOException
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong

/**
 * Once the value is Long.MAX_VALUE the loop stops without writing; the value before the add is
 * returned.
 */
fun AtomicLong.getAndAddSaturating(value: Long): Long {
    var old: Long
    do {
        old = get()
    } while (old != Long.MAX_VALUE && !compareAndSet(
            old, saturatedAdd(old, value)
        )
    )

    return old
}

/**
 * Two non-negative values that overflow wrap negative and become Long.MAX_VALUE, so MAX-1 plus 5
 * gives MAX. Any other negative sum also becomes MAX.
 */
fun saturatedAdd(negateAllowed: Long, allowNegate: Long): Long {
    val result = negateAllowed + allowNegate
    return when {
        result < 0 -> Long.MAX_VALUE
        else -> result
    }
}

/**
 * With a pending cause, a failure in close is added to cause as suppressed and not thrown; without
 * one it propagates.
 */
fun Closeable?.closeFinally(cause: Throwable?) = when (this) {
    null -> Unit
    else -> when (cause) {
        null -> close()
        else -> try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(
                closeException
            )
        }
    }
}

fun requestFreeTrialStatus(context: Context) {
    ApiClient.sendWithCallback(
        1,
        "https://api.example/api/v1/free-trial",
        kotlin.arrayOf<String>(
            "trial_started_utc", "free_trial_total_days"
        ),
        kotlin.arrayOf<Any?>(-1, 0),
        context,
        false,
        "PremiumFromCodeServer",
        true,
        null,
        NotificationPermissionManager(context)
    )
}

fun <T> singletonSetOf(element: T): Set<T> {
    return Collections.singleton(element)
}

/**
 * A SecurityException counts as unset and yields default. A set value that isn't a number, or is
 * outside min..max, throws IllegalStateException instead.
 */
fun getSystemLongProperty(
    name: String, default: Long, min: Long, max: Long
): Long {
    val property = try {
        System.getProperty(name)
    } catch (e: SecurityException) {
        null
    }
    return property?.let {
        val value = it.toLongOrNull()
            ?: error(
                "System property '$name' has unrecognized value '$it'"
            )
        check(
            value in min..max
        ) {
            "System property '$name' should be in range $min..$max, but is '$value'"
        }

        value
    } ?: default
}

/**
 * Bounds are Int values, so a checked result always fits in Int.
 */
fun getSystemIntProperty(
    name: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE
) = getSystemLongProperty(
    name, default.toLong(), min.toLong(), max.toLong()
).toInt()

/**
 * Blank lines don't count toward the smallest indent, and a blank first or last line is dropped.
 * "\n  a\n    b\n" gives "a\n  b".
 */
fun String.trimIndent(): String {
    val lines = this.lines()
    val minCommonIndent = lines
        .filter(String::isNotBlank)
        .map { line ->
            val index = line.indexOfFirst { !it.isWhitespace() }
            if (index == -1) line.length else index
        }
        .minOrNull() ?: 0
    // No indent is added back to the lines
    val indentAddFunction: (String) -> String? = { line -> line }
    val lastLineIndex = lines.lastIndex
    return lines.mapIndexedNotNull { index, line ->
        if ((index == 0 || index == lastLineIndex) && line.isBlank()) {
            null
        } else {
            indentAddFunction(line.drop(minCommonIndent)) ?: line
        }
    }.joinTo(StringBuilder(length + 0 * lines.size), "\n").toString()
}

/**
 * A line whose first non-whitespace char isn't "|" is kept whole; "  |x" gives "x".
 */
public fun String.trimMargin(): String {
    val marginPrefix = "|"
    require(marginPrefix.isNotBlank()) {
        "marginPrefix must be non-blank string."
    }
    val lines = this.lines()
    // No indent is added back to the lines
    val indentAddFunction: (String) -> String? = { line -> line }
    val lastLineIndex = lines.lastIndex
    return lines.mapIndexedNotNull { index, line ->
        if ((index == 0 || index == lastLineIndex) && line.isBlank()) {
            null
        } else {
            val firstNonWhitespaceIndex = line.indexOfFirst { !it.isWhitespace() }
            val stripped = when {
                firstNonWhitespaceIndex != -1 && line.startsWith(
                    marginPrefix, firstNonWhitespaceIndex
                ) -> line.substring(firstNonWhitespaceIndex + marginPrefix.length)

                else -> null
            }
            stripped?.let(indentAddFunction) ?: line
        }
    }.joinTo(StringBuilder(length + 0 * lines.size), "\n").toString()
}

/**
 * With a null user nothing is sent.
 */
fun sendFreeTrialUpdate(
    context: Context,
    user: User?,
    trialStartedUtc: Long,
    trialDuration: Int
) {
    if (user != null) {
        val names = arrayOf<String>(
            "trial_started_utc", "free_trial_total_days"
        )
        val values = arrayOf<Any?>(
            trialStartedUtc, trialDuration
        )
        ApiClient.sendWithCallback(
            7,
            "https://api.example/api/v1/free-trial/1",
            names,
            values,
            context,
            false,
            "PremiumFromCodeServer",
            true,
            null,
            RuntimeReceivers(
                context
            )
        )
    }
}
