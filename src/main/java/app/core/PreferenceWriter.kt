/*
 * Stores and reads values in the app's default shared preferences and collects small standalone
 * helpers used elsewhere. The store methods log the name and value, then either apply the edit
 * asynchronously or commit it synchronously. The getters first check with hasValue and then read
 * the key. The other helpers have no shared state, except getAllowedPackages, which fills the
 * allowedPackages cache on its first call and returns that same map afterwards.
 */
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
    /**
     * Lazy cache of package names mapped to "true"; it stays null until getAllowedPackages first
     * runs.
     */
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
        // commit() writes before returning, unlike the apply() in storeString, so a later read or
        // process exit sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(name, value).commit()
    }

    @JvmStatic
    fun storeUser(context: Context, user: User) {
        val json = Gson().toJson(user)
        // The remove and the put share one editor and one synchronous commit, so the "User" key
        // ends up holding only the new Gson JSON.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("User").putString("User", json).commit()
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
        // Strips the ".apk" suffix and an optional "_digits" before it: "base-hdpi_2.apk" becomes
        // "base-hdpi", which the next branch turns into "config.hdpi".
        val name = file.name.replaceFirst(Regex("(_\\d+)?\\.apk"), "")
        if (name != "base-master" && name != "base-main") {
            if (name.startsWith("base-")) {
                return name.replace("base-", "config.")
            }
            // "feature-master" becomes "feature.config.master" and then "feature"; "feature-xhdpi"
            // becomes "feature.config.xhdpi".
            return name.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "")
        }
        return ""
    }

    @JvmStatic
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        // Identical references, including two nulls, compare equal; otherwise a null sorts before
        // any non-null value.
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
        return (millis shl 1) + 1L
    }

    @JvmStatic
    fun durationOfMillisNormalized(millis: Long): Long {
        // Within ±4611686018426 ms the value is converted to nanoseconds and still fits after the
        // shift: 1500 ms gives 1,500,000,000 ns, stored as 3,000,000,000 with the low bit clear.
        return if (millis in -4611686018426L..4611686018426L) {
            durationOfNanos(millis * 1000000)
        } else {
            // Larger values stay in milliseconds and are clamped first so that the left shift in
            // durationOfMillis cannot overflow.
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
        // The map is assigned to the field before it is filled, and later calls return the cached
        // map unchanged.
        if (allowedPackages == null) {
            val packages = HashMap<String, String>()
            allowedPackages = packages
            packages[context.packageName] = "true"
            // When no activity answers the dial intent, resolveActivityPackage returns "", and
            // that empty key is stored as well.
            val dialerPackage = resolveActivityPackage(context, Intent("android.intent.action.DIAL"))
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
        // Only primitive classes are swapped. For example, Int::class has jClass int, which maps
        // to java.lang.Integer.
        if (!jClass.isPrimitive) {
            @Suppress("UNCHECKED_CAST")
            return jClass as Class<T>
        }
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
            return ""
        }
        // Only the first resolved activity counts; its package name is returned.
        return list[0].activityInfo.packageName
    }

    @JvmStatic
    fun getBoolean(context: Context, name: String): Boolean {
        // A missing key reads as false instead of throwing, unlike getInt, getLong and getString.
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
        // The 0 default is only a fallback; the hasValue check above has already rejected missing
        // names.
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
        // Each character must be printable ASCII from '!' to '~', so a space or any non-ASCII
        // character is rejected.
        for (i in name.indices) {
            val c = name[i]
            if (c in '!'..'~') {
                continue
            }
            // The hex code is padded to two digits, so a tab reports as "0x09".
            val hex = c.code.toString(16)
            throw IllegalArgumentException(
                "Unexpected char 0x${if (hex.length < 2) "0$hex" else hex} at $i in header name: $name"
            )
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
        // A leading '+' or '-' is skipped when counting digits.
        val startIndex = if (length > 0 && "+-".contains(value[0])) 1 else 0
        // More than 16 characters after the sign, all of them digits, are clamped by sign without
        // parsing: "-12345678901234567890" returns Long.MIN_VALUE.
        if (length - startIndex > 16) {
            if ((startIndex..value.lastIndex).all { value[it] in '0'..'9' }) {
                return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
        }
        // Otherwise a leading '+' is dropped and toLong parses the rest, throwing
        // NumberFormatException on non-numeric text.
        return (if (value.startsWith("+")) value.drop(1) else value).toLong()
    }

    @JvmStatic
    fun removeValue(context: Context, name: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(name).apply()
    }

    @JvmStatic
    fun storeBoolean(name: String, value: Boolean, context: Context) {
        Log.d("Storage", "Storing value $value under name:$name")
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(name, value).apply()
    }

    @JvmStatic
    fun storeTrue(name: String, context: Context) {
        Log.d("Storage", "Storing value true under name:$name")
        // This is the only boolean store that commits synchronously; storeBoolean uses apply().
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
