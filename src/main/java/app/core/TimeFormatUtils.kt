@file:JvmName("TimeFormatUtils")

package app.core

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import timing.UsageStatsHelper
import app.gate.DateUtils
import app.data.AppDataStore
import formats.DateFormat as DateFormatType
import app.server.ReferralCodeCallback
import app.text.StringUtils
import app.time.Day
import formatting.DateFormatter
import java.util.Calendar

@JvmName("parseTime")
fun to24HourTime(timeStr: String): String {
    return when {
        // A string with "M" is 12-hour form. With "A" its first five chars are kept, so "09:30 AM"
        // gives "09:30", and 12 AM becomes "00". Otherwise 12 is added to the hour, so hour 3 PM
        // becomes "15"; 12 PM stays "12".
        timeStr.contains("M") -> when {
            timeStr.startsWith("12") && timeStr.contains("A") -> "00${timeStr.substring(2, 5)}"
            timeStr.contains("A") -> timeStr.substring(0, 5)
            else -> {
                val h = DateFormatter.getTimePart(0, timeStr.substringBefore(" "))
                val m = DateFormatter.getTimePart(1, timeStr.substringBefore(" "))
                val hourStr = "${h % 12 + 12}"
                val minuteStr = if (m >= 10) "$m" else StringUtils.concat("0", m)
                "$hourStr:$minuteStr"
            }
        }

        else -> timeStr
    }

}

/**
 * The device's 24-hour setting picks the output form; input may be in either form.
 */
@JvmName("formatTime")
fun formatTimeForLocale(context: Context, timeStr: String): String {
    return when {
        DateFormat.is24HourFormat(context) -> to24HourTime(timeStr)
        else -> when {
            // Already in 12-hour form, so returned unchanged.
            timeStr.contains("M") -> timeStr
            else -> {
                var h = DateFormatter.getTimePart(0, timeStr)
                val m = DateFormatter.getTimePart(1, timeStr)
                // Hours 12 to 23 are PM, and those past 12 lose 12, so 14 becomes 2 PM and 12 stays
                // 12 PM; hour 0 becomes 12 AM.
                val isPm = h >= 12
                if (h > 12) {
                    h -= 12
                } else if (h == 0) {
                    h = 12
                }

                val hourStr = when {
                    h > 9 -> "$h"
                    else -> StringUtils.concat("0", h)
                }
                val minuteStr = when {
                    m > 9 -> "$m"
                    else -> StringUtils.concat("0", m)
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
        store.appInfos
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
        !Prefs.hasValue(context, "usage_first_week_saved") -> {
            val pairMap = HashMap<String, Long>()
            val appMap = HashMap<String, Long>()
            val date = DateUtils.now()
            var cal: Calendar? = Calendar.getInstance()
            var day = DateUtils.format(DateFormatType.DDMMYYYY, date)
            var totalMs = 0L
            // Covers the six days before today, never today; each pass moves day back by one.
            for (i in 0 until 6) {
                if (cal == null) {
                    cal = Calendar.getInstance()
                }
                // Step back one day from the previous date
                val dayArray = Day.splitDate(day)
                cal!!.set(dayArray[0], dayArray[1], dayArray[2] - 1)
                day = DateUtils.format(DateFormatType.DDMMYYYY, cal.time)
                UsageStatsHelper.getInstance()
                val start = DateUtils.startOfDayMillis(day)
                val end = DateUtils.endOfDayMillis(day)
                var dayMs = 0L
                for (ev in UsageStatsHelper.queryUsage(context, start, end).values) {
                    dayMs += ev.usageTime
                    val name = ev.packageName ?: "unknown"
                    when {
                        !appMap.containsKey(name) -> {
                            appMap[name] = 0L
                        }
                    }
                    val oldTime = appMap[name] ?: 0L
                    appMap.remove(name)
                    appMap[name] = oldTime + ev.usageTime
                }
                // Day keys use "-" as separator, e.g. "31-12-2024".
                pairMap[day.replace("/", "-")] = dayMs

                totalMs += dayMs

            }

            // Divides by six even when some days had no events, so 3,600,000 ms in total gives
            // 600,000 ms per day.
            val avgPerDayMs = totalMs / 6L
            val aggregate = StringBuilder("avg_per_day_pretty:")
            aggregate.append(DateFormatter.formatDuration(avgPerDayMs))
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
                ReferralCodeCallback(1, context, "usage_first_week_saved")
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
        !Prefs.hasValue(
            context, key
        ) -> {
            UsageStatsHelper.getInstance()
            val start = thisDay.startMs()
            val end = thisDay.endMs()
            val events = UsageStatsHelper.queryUsage(
                context, start, end
            )
            val builder = StringBuilder()

            var totalMs = 0L
            // Each event adds "name:ms,"; events of 1200 and 300 ms give total_time_ms:1500.
            events.values.forEach { ev ->
                builder.append(ev.packageName)
                builder.append(":")
                val time = ev.usageTime
                totalMs += time
                builder.append(time)
                builder.append(",")
            }
            val usage = builder.append("\n\ntotal_time_ms:").append(totalMs).append("\ntotal_time_pretty:")
                .append(DateFormatter.formatDuration(totalMs)).toString()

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
                ReferralCodeCallback(0, context, key)
            )
        }

    }
}

