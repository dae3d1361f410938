/*
 * Wraps dispatcher actions in a no-argument function chosen by kind. Kind 0 and every kind above 1
 * trigger the dispatcher's back press, while kind 1 clears the in-progress callback.
 */
package androidx.activity

import ih.Function0

class r_2(
    val dispatcher: androidx.activity.OnBackPressedDispatcher,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any {
        runAction()
        return Unit
    }

    fun runAction() {
        when (kind) {
            0 -> dispatcher.onBackPressed()
            1 -> {
                val callbacks = dispatcher.onBackPressedCallbacks
                val iterator = callbacks.listIterator(callbacks.size)
                var found: androidx.activity.OnBackPressedCallback? = null
                while (iterator.hasPrevious()) {
                    val callback = iterator.previous()
                    if (callback.isEnabled) {
                        found = callback
                        break
                    }
                }
                val lastEnabled = found
                // Resets the field that q_2 with kind 0 fills, so the dispatcher is left with no
                // in-progress callback.
                dispatcher.inProgressCallback = null
            }

            else -> dispatcher.onBackPressed()
        }
    }
}
