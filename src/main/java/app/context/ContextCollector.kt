/*
 * Serves as the fold operation that writes each visited context element into the next array slot.
 * It advances the shared counter so that the caller can confirm that every slot was filled.
 */
package app.context

import ih.Function2
import kotlin.jvm.internal.Ref

class ContextCollector(
    val elements: Array<app.context.CoroutineContextHolder?>,
    val counter: Ref.IntRef,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(
        ignored: Any?,
        element: Any?,
    ): Any? {
        val e = element as app.context.ContextElement
        val i = counter.element
        counter.element = i + 1
        elements[i] = e
        return Unit
    }
}
