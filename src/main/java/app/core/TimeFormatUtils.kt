package app.core

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import app.gate.CrashReporter
import app.gate.DateUtils
import app.data.entity.AppDataStore
import app.date.DateFormat as DateFormatType
import app.server.JsonResponseCallback
import app.text.StringUtils
import app.time.Day
import app.util.TimeUtils
import java.util.Calendar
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

fun to24HourTime(timeStr: String): String {
    return when {
        // A string with "M" is 12-hour form. With "A" its first five chars are kept, so "09:30 AM"
        // gives "09:30". Otherwise 12 is added to the hour, so hour 3 PM becomes "15".
        timeStr.contains("M") -> when {
            timeStr.contains("A") -> timeStr.substring(0, 5)
            else -> {
                val h = TimeUtils.parseTimePart(0, timeStr)
                val m = TimeUtils.parseTimePart(1, timeStr)
                val hourStr = "${h + 12}"
                val minuteStr = if (m >= 10) "$m" else StringUtils.leftPad("0", m)
                "$hourStr:$minuteStr"
            }
        }

        else -> timeStr
    }

}

/**
 * The device's 24-hour setting picks the output form; input may be in either form.
 */
fun formatTimeForLocale(context: Context, timeStr: String): String {
    return when {
        DateFormat.is24HourFormat(context) -> to24HourTime(timeStr)
        else -> when {
            // Already in 12-hour form, so returned unchanged.
            timeStr.contains("M") -> timeStr
            else -> {
                var h = TimeUtils.parseTimePart(0, timeStr)
                val m = TimeUtils.parseTimePart(1, timeStr)
                // Hours 12 to 23 are PM and lose 12, so 14 becomes 2 PM; hour 0 stays 0 and is
                // marked AM.
                val isPm = h >= 12
                if (isPm) {
                    h -= 12
                }

                val hourStr = when {
                    h > 9 -> "$h"
                    else -> StringUtils.leftPad("0", h)
                }
                val minuteStr = when {
                    m > 9 -> "$m"
                    else -> StringUtils.leftPad("0", m)
                }
                val amPm = when {
                    isPm -> "PM"
                    else -> "AM"
                }
                "$hourStr:${minuteStr} $amPm"
            }
        }
    }

}

/**
 * A matching key yields ah.m_2.F; any other key leaves this unchanged.
 */
public infix fun ah.j_2.minus(key: ah.k_2): ah.l_2 =
    if (this.key == key) ah.m_2.F else this

/**
 * NaN throws; other values go to Math.round, which rounds halves up and clamps infinities to the
 * Int range.
 */
fun Float.roundToInt(): Int {
    return when {
        isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
        else -> Math.round(this)
    }
}

fun sendAllAppsUsage(context: Context) {
    Log.d("AppUsageServer", "Sending all apps to back-end")
    val names = arrayOf<String>("all_apps")
    val store = AppDataStore.getInstance()
    // Locks on the store instance, so this read is ordered with any other code that synchronizes
    // on it.
    val allApps = synchronized(store) {
        store.getAllApps()
    }
    val values = arrayOf<Any?>(allApps)
    ApiClient.send(
        1,
        "https://api.example/api/v1/app-usage/all",
        names,
        values,
        context,
        "AppUsageServer"
    )
}

fun saveFirstWeekUsage(context: Context) {
    when {
        // Skipped once usage_first_week_saved has a value; the same key goes to the response
        // callback.
        !PreferenceUtils.hasValue(context, "usage_first_week_saved") -> {
            val pairMap = HashMap<String, Long>()
            val appMap = HashMap<String, Long>()
            val date = DateUtils.now()
            var cal: Calendar? = Calendar.getInstance()
            var day = Day.normalize(DateUtils.formatDate(DateFormatType.DDMMYYYY, date))
            var totalMs = 0L
            // Covers the six days before today, never today; each pass moves day back by one.
            for (i in 0 until 6) {
                if (cal == null) {
                    cal = Calendar.getInstance()
                }
                // Step back one day from the previous date
                val dayArray = DateUtils.splitDate(TimeUtils.withSeparator(day, ":"))
                cal!!.set(dayArray[0], dayArray[1], dayArray[2] - 1)
                day = Day.normalize(DateUtils.formatDate(DateFormatType.DDMMYYYY, cal.time))
                CrashReporter.getInstance()
                val start = DateUtils.startOfDay(TimeUtils.withSeparator(day, ":"))
                val end = DateUtils.endOfDay(TimeUtils.withSeparator(day, ":"))
                var dayMs = 0L
                for (ev in CrashReporter.getEventsBetween(context, start, end).values) {
                    dayMs += ev.time
                    val name = ev.name ?: "unknown"
                    when {
                        !appMap.containsKey(name) -> {
                            appMap[name] = 0L
                        }
                    }
                    val oldTime = appMap[name] ?: 0L
                    appMap.remove(name)
                    appMap[name] = oldTime + ev.time
                }
                // Day keys use "-" as separator, while date parsing above uses ":".
                pairMap[TimeUtils.withSeparator(day, "-")] = dayMs

                totalMs += dayMs

            }

            // Divides by six even when some days had no events, so 3,600,000 ms in total gives
            // 600,000 ms per day.
            val avgPerDayMs = totalMs / 6L
            val aggregate = StringBuilder("avg_per_day_pretty:")
            aggregate.append(TimeUtils.toPretty(avgPerDayMs))
            aggregate.append("\navg_per_day_ms:")
            aggregate.append(avgPerDayMs)
            aggregate.append("\n\n")
            // HashMap keys come out in hash order, not date order.
            pairMap.keys.forEach { key ->
                if (pairMap.containsKey(key)) {
                    aggregate.append("$key:")
                    aggregate.append(pairMap[key])
                    aggregate.append("\n")
                }
            }
            aggregate.append(
                "\n"
            )
            appMap.keys.forEach { name ->
                val time = appMap[name] ?: 0L
                aggregate.append(name)
                aggregate.append(":")
                aggregate.append(time)
                aggregate.append("\n")
            }

            val usage = aggregate.toString()
            Log.d(
                "AppUsageServer", "Saving usage for last week:\n" + usage
            )

            ApiClient.sendWithCallback(
                1,
                "https://api.example/api/v1/app-usage/last-week",
                arrayOf<String>("usage_last_week"),
                arrayOf<Any?>(usage),
                context,
                false,
                "AppUsageServer",
                true,
                null,
                JsonResponseCallback(1, context, "usage_first_week_saved")
            )
        }
    }
}

fun saveYesterdayUsage(
    context: Context,
) {
    val thisDay = Day(DateUtils.now())
    thisDay.shift(-1)
    // The key holds the day, so each day's upload is checked on its own.
    val key = "stored_usage$thisDay"

    when {
        !PreferenceUtils.hasValue(
            context, key
        ) -> {
            CrashReporter.getInstance()
            val start = thisDay.startMs()
            val end = thisDay.endMs()
            val events = CrashReporter.getEventsBetween(
                context, start, end
            )
            val builder = StringBuilder()

            var totalMs = 0L
            // Each event adds "name:ms,"; events of 1200 and 300 ms give total_time_ms:1500.
            events.values.forEach { ev ->
                builder.append(ev.name)
                builder.append(":")
                val time = ev.time
                totalMs += time
                builder.append(time)
                builder.append(",")
            }
            val usage = builder.append("\n\ntotal_time_ms:").append(totalMs).append("\ntotal_time_pretty:")
                .append(TimeUtils.toPretty(totalMs)).toString()

            Log.d(
                "AppUsageServer", "Saving usage per app from yesterday:\n" + usage
            )

            ApiClient.sendWithCallback(
                1,
                "https://api.example/api/v1/app-usage/per-app",
                arrayOf<String>("usage_per_app"),
                arrayOf<Any?>(usage),
                context,
                false,
                "AppUsageServer",
                true,
                null,
                JsonResponseCallback(0, context, key)
            )
        }

    }
}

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
