package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.preference.PreferenceManager
import android.util.Log
import com.google.gson.Gson
import com.callaza.beta.model.User
import java.io.File
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.roundToLong
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

object PreferenceWriter {
    @JvmField
    var allowedPackages: HashMap<String, String>? = null

    @JvmStatic
    fun storeString(context: Context, name: String, value: String) {
        Log.d("Storage", "Storing value $value under name:$name")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(name, value).apply()
    }

    @JvmStatic
    fun storeStringSync(context: Context, name: String, value: String) {
        Log.d("Storage", "Storing value $value on Main thread under name:$name")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(name, value).commit()
    }

    @JvmStatic
    fun storeUser(context: Context, user: User) {
        val json = Gson().toJson(user)
        // commit writes synchronously on the calling thread, and its result is ignored. The put in
        // the same edit replaces the removed entry.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("User").putString("User", json).commit()
    }

    @JvmStatic
    fun durationOfDouble(value: Double, unit: DurationUnit): Long {
        val valueInNs = DurationConverter.convertDouble(value, unit, DurationUnit.NANOSECONDS)
        // roundToLong would also reject NaN; checking here gives a clearer message.
        require(!valueInNs.isNaN()) { "Duration value cannot be NaN." }
        val nanos = valueInNs.roundToLong()
        // Values outside the nanosecond bound are converted again from the input into whole
        // milliseconds, losing sub-millisecond precision.
        return if (nanos in -4611686018426999999L..4611686018426999999L) {
            durationOfNanos(nanos)
        } else {
            val millis = DurationConverter.convertDouble(value, unit, DurationUnit.MILLISECONDS).roundToLong()
            durationOfMillisNormalized(millis)
        }
    }

    @JvmStatic
    fun durationOfInt(value: Int, unit: DurationUnit): Long {
        // Example: Int.MAX_VALUE seconds is about 2.1e18 ns, below the nanosecond bound of about
        // 4.6e18.
        return if (unit <= DurationUnit.SECONDS) {
            // guaranteed to fit into nanoseconds in Long without overflow
            durationOfNanos(DurationConverter.convertLong(value.toLong(), unit, DurationUnit.NANOSECONDS))
        } else {
            durationOfLong(value.toLong(), unit)
        }
    }

    @JvmStatic
    fun durationOfLong(value: Long, unit: DurationUnit): Long {
        // This is the nanosecond bound expressed in the target unit; values inside it convert
        // exactly to nanoseconds.
        val maxNsInUnit = DurationConverter.convertLong(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
        if (value in -maxNsInUnit..maxNsInUnit) {
            return durationOfNanos(DurationConverter.convertLong(value, unit, DurationUnit.NANOSECONDS))
        }
        // TimeUnit.convert saturates at Long.MIN_VALUE or Long.MAX_VALUE instead of overflowing;
        // the clamp then keeps the shift in range.
        val millis = DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit())
        return durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
    }

    @JvmStatic
    fun tokenDescription(token: Byte): String = when (token.toInt()) {
        1 -> "quotation mark '\"'"
        2 -> "string escape sequence '\\'"
        4 -> "comma ','"
        5 -> "colon ':'"
        6 -> "start of the object '{'"
        7 -> "end of the object '}'"
        8 -> "start of the array '['"
        9 -> "end of the array ']'"
        10 -> "end of the input"
        127 -> "invalid token"
        else -> "valid token"
    }

    @JvmStatic
    fun getSplitName(file: File): String {
        if (!file.name.endsWith(".apk")) {
            throw IllegalArgumentException("Non-apk found in splits directory.")
        }
        // Strips ".apk" and an optional "_<digits>" before it. Examples: "base-xxhdpi.apk" gives
        // "config.xxhdpi", "feature-de.apk" gives "feature.config.de", and "feature-master_2.apk"
        // gives "feature".
        val name = file.name.replaceFirst(Regex("(_\\d+)?\\.apk"), "")
        if (name != "base-master" && name != "base-main") {
            if (name.startsWith("base-")) {
                return name.replace("base-", "config.")
            }
            return name.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "")
        }
        // The base split itself maps to an empty name.
        return ""
    }

    /** Parses an ISO-8601 duration string such as "PT1H2M3.5S" into a raw duration value. */
    @JvmStatic
    fun parseIsoDuration(value: String): Long {
        val length = value.length
        if (length == 0) {
            throw IllegalArgumentException("The string is empty")
        }
        val first = value[0]
        val startIndex = if (first == '+' || first == '-') 1 else 0
        // A leading '+' is skipped without effect; only '-' marks the result for negation after
        // all components are summed.
        val isNegative = startIndex > 0 && value.startsWith('-')
        if (length <= startIndex) {
            throw IllegalArgumentException("No components")
        }
        if (value[startIndex] != 'P') {
            throw IllegalArgumentException()
        }
        var index = startIndex + 1
        // A bare "P" or "-P" has no components and is rejected.
        if (index == length) {
            throw IllegalArgumentException()
        }
        var prevUnit: DurationUnit? = null
        var result = 0L
        var isTimeComponent = false
        while (index < length) {
            if (value[index] == 'T') {
                // A second 'T', or a 'T' at the end as in "PT", is rejected.
                if (isTimeComponent || ++index == length) {
                    throw IllegalArgumentException()
                }
                isTimeComponent = true
                continue
            }
            var end = index
            while (end < value.length) {
                val c = value[end]
                if (!(c in '0'..'9' || "+-.".contains(c))) {
                    break
                }
                end++
            }
            val component = value.substring(index, end)
            if (component.isEmpty()) {
                throw IllegalArgumentException()
            }
            index += component.length
            if (index < 0 || index > value.lastIndex) {
                throw IllegalArgumentException("Missing unit for value $component")
            }
            val unitChar = value[index]
            index++
            val unit = if (!isTimeComponent) {
                if (unitChar != 'D') {
                    throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                }
                DurationUnit.DAYS
            } else {
                when (unitChar) {
                    'H' -> DurationUnit.HOURS
                    'M' -> DurationUnit.MINUTES
                    'S' -> DurationUnit.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                }
            }
            // DurationUnit is ordered from smallest to largest, so each component must use a
            // strictly smaller unit than the one before: "P1DT2H" parses, while "PT1M1H" or a
            // repeated "PT1H1H" throws.
            if (prevUnit != null && prevUnit <= unit) {
                throw IllegalArgumentException("Unexpected order of duration components")
            }
            val dotIndex = component.indexOf('.')
            // Only seconds may carry a fraction. For "3.5S" the whole part 3 and the fraction 0.5
            // are added separately; a dot in any other unit reaches parseLongComponent and fails
            // there.
            if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                val whole = component.substring(0, dotIndex)
                // raw duration addition
                val withWhole = qh.b_2.g(result, durationOfLong(parseLongComponent(whole), unit))
                val fraction = component.substring(dotIndex)
                result = qh.b_2.g(withWhole, durationOfDouble(fraction.toDouble(), unit))
            } else {
                result = qh.b_2.g(result, durationOfLong(parseLongComponent(component), unit))
            }
            prevUnit = unit
        }
        if (isNegative) {
            // negate the value while keeping the unit bit
            result = (-(result shr 1) shl 1) + (result.toInt() and 1)
        }
        return result
    }

    @JvmStatic
    fun charToTokenClass(c: Char): Byte {
        // Characters from '~' upward, including '~' itself, map to 0 without touching the table.
        return if (c < '~') di.f_2.b[c.code] else 0.toByte()
    }

    @JvmStatic
    fun addHeaderLenient(builder: a4.d0_2, name: String, value: String) {
        val namesAndValues = builder.a
        // Name and value are appended as two consecutive entries. The value is trimmed, but
        // neither is checked.
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    @JvmStatic
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        // Identical references, including two nulls, compare equal. Otherwise null sorts before
        // any value.
        if (a === b) {
            return 0
        }
        if (a == null) {
            return -1
        }
        if (b == null) {
            return 1
        }
        @Suppress("UNCHECKED_CAST")
        return (a as Comparable<Any>).compareTo(b)
    }

    /** Raw duration in milliseconds: the value shifted left with the lowest bit set. */
    @JvmStatic
    fun durationOfMillis(millis: Long): Long {
        // Example: 3 ms becomes 7, while durationOfNanos(3) becomes 6; the low bit tells the two
        // units apart.
        return (millis shl 1) + 1L
    }

    @JvmStatic
    fun durationOfMillisNormalized(millis: Long): Long {
        // Within this range, millis * 1000000 stays inside the nanosecond bound used by
        // durationOfLong, e.g. 4611686018426 ms is 4611686018426000000 ns; outside it the value
        // stays in milliseconds.
        return if (millis in -4611686018426L..4611686018426L) {
            durationOfNanos(millis * 1000000)
        } else {
            // Values beyond these bounds are pinned to them before the left shift in
            // durationOfMillis.
            durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }
    }

    /** Raw duration in nanoseconds: the value shifted left with the lowest bit clear. */
    @JvmStatic
    fun durationOfNanos(nanos: Long): Long {
        return nanos shl 1
    }

    @JvmStatic
    fun getAllowedPackages(context: Context): HashMap<String, String> {
        // Built once and cached in allowedPackages. Later calls return the cached map and ignore
        // their context.
        if (allowedPackages == null) {
            val packages = HashMap<String, String>()
            allowedPackages = packages
            packages[context.packageName] = "true"
            val dialerPackage = resolveActivityPackage(context, Intent("android.intent.action.DIAL"))
            // If no dialer activity resolves, the empty string is added as a key.
            packages[dialerPackage] = "true"
            packages["org.landelijkemeldkamer.app112"] = "true"
        }
        return allowedPackages!!
    }

    @JvmStatic
    fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
    }

    @JvmStatic
    fun <T : Any> getJavaObjectType(kClass: KClass<T>): Class<T> {
        val jClass = (kClass as ClassBasedDeclarationContainer).jClass
        if (!jClass.isPrimitive) {
            @Suppress("UNCHECKED_CAST")
            return jClass as Class<T>
        }
        // Primitive classes are swapped for their boxed wrappers, and void maps to Void.
        val boxed = when (jClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> jClass
        }
        @Suppress("UNCHECKED_CAST")
        return boxed as Class<T>
    }

    @JvmStatic
    fun resolveActivityPackage(context: Context, intent: Intent): String {
        val list: List<ResolveInfo> = context.packageManager.queryIntentActivities(intent, 65536)
        if (list.isEmpty()) {
            // No matching activity yields "" rather than null.
            return ""
        }
        return list[0].activityInfo.packageName
    }

    @JvmStatic
    fun getBoolean(context: Context, name: String): Boolean {
        // A missing key yields false, whereas getInt, getLong and getString throw for a missing
        // key.
        if (hasValue(context, name)) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, false)
        }
        return false
    }

    @JvmStatic
    fun getInt(context: Context, name: String): Int {
        if (!hasValue(context, name)) {
            throw IllegalArgumentException("Valuename $name is not in the shared preferences")
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(name, 0)
    }

    @JvmStatic
    fun getLong(context: Context, name: String): Long {
        if (!hasValue(context, name)) {
            throw IllegalArgumentException("Valuename $name is not in the shared preferences")
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(name, 0L)
    }

    @JvmStatic
    fun getString(context: Context, name: String): String? {
        if (!hasValue(context, name)) {
            throw IllegalArgumentException("Valuename $name is not in the shared preferences")
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, "Not found")
    }

    @JvmStatic
    fun checkHeaderName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            // Only visible ASCII is allowed in names, so space, tab and non-ASCII characters
            // throw. The hex code is padded to two digits, e.g. '\n' is reported as 0x0a.
            if (c in '!'..'~') {
                continue
            }
            val hex = c.code.toString(16)
            throw IllegalArgumentException(
                "Unexpected char 0x${if (hex.length < 2) "0$hex" else hex} at $i in header name: $name"
            )
        }
    }

    @JvmStatic
    fun checkHeaderValue(value: String, name: String) {
        for (i in value.indices) {
            val c = value[i]
            // Values additionally allow space and tab.
            val allowed = c == '\t' || c in ' '..'~'
            if (!allowed) {
                val hex = c.code.toString(16)
                // values of sensitive headers are left out of the message
                throw IllegalArgumentException(
                    "Unexpected char 0x${if (hex.length < 2) "0$hex" else hex} at $i in $name value" +
                        (if (gi.f_2.k(name)) "" else ": $value")
                )
            }
        }
    }

    @JvmStatic
    fun hasValue(context: Context, name: String): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(name)
    }

    /** Parses a numeric component, clamping over-long digit strings to the Long range. */
    @JvmStatic
    fun parseLongComponent(value: String): Long {
        val length = value.length
        val startIndex = if (length > 0 && "+-".contains(value[0])) 1 else 0
        // More than 16 digits after an optional sign saturate to Long.MIN_VALUE or Long.MAX_VALUE
        // instead of being parsed. Text that is not all digits falls through to toLong and throws
        // NumberFormatException.
        if (length - startIndex > 16) {
            if ((startIndex..value.lastIndex).all { value[it] in '0'..'9' }) {
                return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
        }
        // The '+' is dropped before calling toLong.
        return (if (value.startsWith("+")) value.drop(1) else value).toLong()
    }

    @JvmStatic
    fun removeValue(context: Context, name: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(name).apply()
    }

    /** Returns the index of the segment that contains the byte at [pos]. */
    @JvmStatic
    fun segment(bytes: ti.t_2, pos: Int): Int {
        // Finds the first entry whose value is at least pos + 1, so the entries must be sorted
        // ascending. Example: entries [3, 7, 10] give 1 for pos 5 (target 6) and 0 for pos 2.
        val target = pos + 1
        val directory = bytes.K
        var low = 0
        var high = bytes.J.size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midValue = directory[mid]
            if (midValue < target) {
                low = mid + 1
            } else if (midValue > target) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // No exact match leaves low at the insertion point; the negative index is inverted
        // straight back to low.
        val index = -low - 1
        return if (index < 0) index.inv() else index
    }

    @JvmStatic
    fun storeBoolean(name: String, value: Boolean, context: Context) {
        Log.d("Storage", "Storing value $value under name:$name")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(name, value).apply()
    }

    @JvmStatic
    fun storeTrue(name: String, context: Context) {
        Log.d("Storage", "Storing value true under name:$name")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(name, true).commit()
    }

    @JvmStatic
    fun storeInt(value: Int, context: Context, name: String) {
        Log.d("Storage", "Storing integer $value under name:$name")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(name, value).apply()
    }

    @JvmStatic
    fun storeLong(value: Long, context: Context, name: String) {
        Log.d("Storage", "Storing long $value under name:$name")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(name, value).apply()
    }
}
