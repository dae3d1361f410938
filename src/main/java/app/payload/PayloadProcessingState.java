/*
 * Mutable flags recording how a received payload was handled, all false on a new instance.
 * isProcessed combines them so that only a OneSignal payload that is neither denied nor handed to
 * WorkManager counts as unprocessed.
 */
package app.payload;

public final class PayloadProcessingState {

    private boolean isOneSignalPayload;
    private boolean isDeniedByLifecycleCallback;
    private boolean isWorkManagerProcessing;

    /**
     * Example: payload flag true and the other two false gives false. A payload flag of false
     * gives true whatever the others hold.
     */
    public final boolean isProcessed() {
        return !isOneSignalPayload || isDeniedByLifecycleCallback || isWorkManagerProcessing;
    }

    public final boolean isWorkManagerProcessing() {
        return isWorkManagerProcessing;
    }

    public final void setDeniedByLifecycleCallback(boolean value) {
        isDeniedByLifecycleCallback = value;
    }

    public final void setOneSignalPayload(boolean value) {
        isOneSignalPayload = value;
    }

    public final void setWorkManagerProcessing(boolean value) {
        isWorkManagerProcessing = value;
    }
}
