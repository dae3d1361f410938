/*
 * Bundles small two-argument functions chosen by kind, with named instances in the companion
 * object. Kind 0 joins element names for toString, and kinds 1 and 2 fold an element into an
 * accumulated context. Kinds 7 and 8 build parametrized serializers, and the rest cast, pass
 * through or drop their first argument.
 */
package app.context

import a2.StringUtils
import app.core.CharsKt
import app.core.TimePickerHelper
import emptymaps.EmptyMapsHolder
import ih.Function2
import k4.SettingsManager
import nh.c_2
import uh.a0_2
import yh.b_2
import yh.h_2

class ContextOps(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    fun combine(
        element: app.context.ContextElement,
        acc: app.context.CoroutineContextHolder,
    ): app.context.CoroutineContextHolder {
        // Only kind 1 removes any element with the same key and rebuilds the chain; kind 2 falls
        // back to plus on the accumulator.
        if (kind == 1) {
            val key = element.key
            // Removing the key first means a new element replaces an old one with the same key
            // instead of appearing twice.
            val removed = acc.minusKey(key)
            return if (removed === EmptyContext) element else {
                // An interceptor is moved to the outermost position of the combined context
                val interceptor = removed.get(SettingsManager.interceptorKey) as ContinuationInterceptor?
                if (interceptor == null) CombinedContext(element, removed) else {
                    val replacePairValue = removed.minusKey(SettingsManager.interceptorKey)
                    if (replacePairValue === EmptyContext) CombinedContext(interceptor, element) else CombinedContext(
                        interceptor,
                        CombinedContext(element, replacePairValue)
                    )
                }
            }
        }
        return acc.plus(element)
    }

    fun createType(
        clazz: c_2,
        types: List<Any?>,
    ): b_2? {
        when (kind) {
            7 -> {
                // The !! throws when serializersForParameters returns null. Kind 7 passes h_2 with
                // 0, while the other kind passes 1 and makes the result nullable.
                val serializers = TimePickerHelper.serializersForParameters(EmptyMapsHolder.emptyMaps, types, true)!!
                return TimePickerHelper.parametrizedSerializerOrNull(clazz, serializers, h_2(0, types))
            }

            else -> {
                val serializers = TimePickerHelper.serializersForParameters(EmptyMapsHolder.emptyMaps, types, true)!!
                return TimePickerHelper.parametrizedSerializerOrNull(clazz, serializers, h_2(1, types))
                    ?.let { CharsKt.nullable(it) }
            }
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        return when (kind) {
            0 -> {
                val acc = p1 as String
                val element = p2 as app.context.ContextElement
                // The first element is written alone and later ones follow a comma, so folding A
                // then B from an empty string gives A, B.
                if (acc.length == 0) element.toString() else "$acc, $element"
            }

            1, 2 -> {
                val acc = p1 as app.context.CoroutineContextHolder
                combine(p2 as app.context.ContextElement, acc)
            }

            3 -> p1 as Boolean
            4 -> p1
            5 -> {
                StringUtils.consume(p1)
                null
            }

            6 -> p1 as a0_2
            7 -> createType(p1 as c_2, p2 as List<Any?>)
            else -> createType(p1 as c_2, p2 as List<Any?>)
        }
    }

    companion object {
        @JvmField
        val joinNames = ContextOps(0)

        @JvmField
        val mergeContexts = ContextOps(1)

        @JvmField
        val mergeContextsDirect = ContextOps(2)

        @JvmField
        val keepFirst = ContextOps(3)

        @JvmField
        val identity = ContextOps(4)

        @JvmField
        val alwaysTrue = ContextOps(5)

        @JvmField
        val discardValue = ContextOps(6)

        @JvmField
        val passThrough = ContextOps(7)

        @JvmField
        val addInterceptor = ContextOps(8)
    }
}
