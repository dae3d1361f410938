/*
 * Adapts a back-event callback to a one-argument function that scans the dispatcher's callback
 * list from its end for the first enabled callback. With kind 0 the match, or null when no
 * callback is enabled, becomes the dispatcher's in-progress callback, so the enabled callback
 * nearest the end of the list handles the event.
 */
package androidx.activity

import ih.Function1

class q_2(
    val dispatcher: androidx.activity.OnBackPressedDispatcher,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Casts the argument to a back event, which throws ClassCastException for any other type, and
     * returns Unit to satisfy the function interface.
     */
    override fun invoke(backEvent: Any?): Any {
        handle(backEvent as androidx.activity.BackEventCompat)
        return Unit
    }

    fun handle(backEvent: androidx.activity.BackEventCompat) {
        when (kind) {
            0 -> {
                val callbacks = dispatcher.onBackPressedCallbacks
                // Starting the iterator at size and calling previous visits entries from the end
                // backwards, so for callbacks A, B, C with only A and B enabled, B is picked.
                val iterator = callbacks.listIterator(callbacks.size)
                var found: androidx.activity.OnBackPressedCallback? = null
                while (iterator.hasPrevious()) {
                    val callback = iterator.previous()
                    if (callback.isEnabled) {
                        found = callback
                        break
                    }
                }
                dispatcher.inProgressCallback = found
            }

            else -> {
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
            }
        }
    }
}
