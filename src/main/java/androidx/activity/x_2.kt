/*
 * Exposes the dispatcher's updateEnabledCallbacks method as a bound no-argument function
 * reference. Every kind calls that same method on the bound receiver and returns Unit.
 */
package androidx.activity

import ih.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The dispatcher handed to FunctionReferenceImpl becomes the receiver that invoke casts back and
 * calls.
 */
class x_2(
    dispatcher: androidx.activity.OnBackPressedDispatcher,
    val kind: Int,
) : FunctionReferenceImpl(
    0,
    dispatcher,
    androidx.activity.OnBackPressedDispatcher::class.java,
    "updateEnabledCallbacks",
    "updateEnabledCallbacks()V",
    0,
),
    Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> (receiver as androidx.activity.OnBackPressedDispatcher).updateEnabledCallbacks()
            else -> (receiver as androidx.activity.OnBackPressedDispatcher).updateEnabledCallbacks()
        }
        return Unit
    }
}
