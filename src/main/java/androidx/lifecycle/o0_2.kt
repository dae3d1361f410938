/*
 * Packs many small, unrelated functions into one Function1 whose integer kind picks the branch
 * taken in invoke. Branches create a SavedStateHandlesVM, read properties from d2 types, name work
 * as Periodic or OneTime, turn map entries and pairs into strings, cast values and look up
 * serializers. For kinds 10-11, 23-24 and 25-26, invoke hands off to merge, lookup and describe.
 * The companion object holds shared named instances, and kind 13 calls the shared
 * whitespaceNormalizer instance, so kind 9 has to stay the whitespace branch.
 */
package androidx.lifecycle

import app.core.CharsKt
import ih.Function1
import java.util.Locale

class o0_2(
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Only kind 10 rebuilds the value from its b field; kind 11 returns the input unchanged.
     */
    fun merge(existing: t3.a_2): t3.a_2 {
        if (kind == 10) {
            return z8.t_2.g(t3.e_2.k, existing.b)
        }
        return existing
    }

    /**
     * Tries CharsKt.serializerOrNull first and falls back to the map in bi.o1_2.a keyed by the
     * class. Kind 23 returns whatever is found, while other kinds wrap a found serializer with
     * nullable and keep null as null.
     */
    fun lookup(c: nh.c_2): yh.b_2? {
        when (kind) {
            23 -> {
                var serializer = CharsKt.serializerOrNull(c)
                return serializer ?: (bi.o1_2.a.get(c) as yh.b_2?)
            }

            else -> {
                var serializer = CharsKt.serializerOrNull(c)
                if (serializer == null) {
                    serializer = bi.o1_2.a.get(c) as yh.b_2?
                }
                return serializer?.let { CharsKt.nullable(it) }
            }
        }
    }

    /**
     * Kind 25 adds nothing, so its builder stays empty. Other kinds register five named elements,
     * JsonPrimitive through JsonArray, each wrapping a value from k4.e_2 in ci.o_2.
     */
    fun describe(builder: zh.a_2) {
        when (kind) {
            25 -> {}
            else -> {
                val primitive = k4.e_2.J
                zh.a_2.a(builder, "JsonPrimitive", ci.o_2(primitive))
                val jsonNull = k4.e_2.K
                zh.a_2.a(builder, "JsonNull", ci.o_2(jsonNull))
                val literal = k4.e_2.L
                zh.a_2.a(builder, "JsonLiteral", ci.o_2(literal))
                val jsonObject = k4.e_2.M
                zh.a_2.a(builder, "JsonObject", ci.o_2(jsonObject))
                val array = k4.e_2.N
                zh.a_2.a(builder, "JsonArray", ci.o_2(array))
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> SavedStateHandlesVM()
            1 -> (p1 as d2.b_2).g()
            2 -> (p1 as d2.b_2).I()
            3 -> (p1 as d2.b_2).C()
            4 -> null
            5 -> (p1 as d2.h_2).Y()
            6 -> (p1 as d2.h_2).r()
            // Maps the d() flag to a name: true gives Periodic and false gives OneTime.
            7 -> if ((p1 as x2.p_2).d()) "Periodic" else "OneTime"
            8 -> true
            9 -> {
                // Collapses whitespace runs to a single space and trims the result
                val s = p1 as String
                val normalized = e3.l_2.b.replace(s, " ")
                normalized.trim()
            }

            10 -> merge(p1 as t3.a_2)
            11 -> merge(p1 as t3.a_2)
            12 -> {
                val entry = p1 as Map.Entry<*, *>
                // Locale.ROOT keeps lowercasing independent of the device locale, so a key such as
                // TITLE always becomes title.
                val s = (entry.key as String).lowercase(Locale.ROOT)
                val value = entry.value
                Pair(s, value)
            }

            13 -> {
                val pair = p1 as Pair<*, *>
                val set = e3.l_2.a
                // Each value in the second element passes through whitespaceNormalizer, and the
                // pieces are joined with commas, giving a result of the form first:v1,v2.
                val s = (pair.second as Iterable<*>).joinToString(",") {
                    whitespaceNormalizer.invoke(it) as CharSequence
                }
                (pair.first as String) + ":" + s
            }

            14 -> (p1 as Pair<*, *>).first as CharSequence
            15 -> wg.r_2.a((p1 as Number).toByte())
            16 -> Unit
            17 -> Unit
            // Answers true only for a null argument.
            18 -> p1 == null
            19 -> p1 as String
            // Safe casts return null instead of throwing when the argument has another type.
            20 -> p1 as? rh.r_2
            21 -> p1 as? rh.p0_2
            22 -> null
            23 -> lookup(p1 as nh.c_2)
            24 -> lookup(p1 as nh.c_2)
            25 -> {
                describe(p1 as zh.a_2)
                Unit
            }

            26 -> {
                describe(p1 as zh.a_2)
                Unit
            }

            else -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as ci.l_2
                val builder = StringBuilder()
                di.f0_2.a(builder, key)
                // The key is written by di.f0_2.a before the colon, and the value's string form
                // follows it.
                builder.append(':').append(value).toString()
            }
        }
    }

    /**
     * Shared instances let callers reuse one object per kind. Kinds 1 to 6 and 18 have no named
     * instance here.
     */
    companion object {
        @JvmField
        val initializerFactory = o0_2(0)

        @JvmField
        val periodicName = o0_2(7)

        @JvmField
        val alwaysTrueName = o0_2(8)

        @JvmField
        val whitespaceNormalizer = o0_2(9)

        @JvmField
        val existingAccess = o0_2(10)

        @JvmField
        val sameAsExisting = o0_2(11)

        @JvmField
        val lowercaseEntry = o0_2(12)

        @JvmField
        val pairFormatter = o0_2(13)

        @JvmField
        val pairKey = o0_2(14)

        @JvmField
        val byteWrap = o0_2(15)

        @JvmField
        val unitScopeFirst = o0_2(16)

        @JvmField
        val unitScopeSecond = o0_2(17)

        @JvmField
        val lineIdentity = o0_2(19)

        @JvmField
        val asDispatcher = o0_2(20)

        @JvmField
        val asExecutorDispatcher = o0_2(21)

        @JvmField
        val nullWithThrowable = o0_2(22)

        @JvmField
        val classLookup = o0_2(23)

        @JvmField
        val classLookup2 = o0_2(24)

        @JvmField
        val emptyDescriptor = o0_2(25)

        @JvmField
        val buildDescriptor = o0_2(26)

        @JvmField
        val buildDescriptorWithSub = o0_2(27)
    }
}
