package app.background2;

/** The state of a camera device. */
public enum CameraState {
    INITIALIZED,
    /**
     * An open waits here until onCameraAvailable fires for this camera.
     */
    PENDING_OPEN,
    OPENING,
    OPENED,
    CLOSING,
    REOPENING,
    RELEASING,
    RELEASED
}
