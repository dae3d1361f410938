package app.background2;

import android.hardware.camera2.CameraManager;

/** Listener that listen to camera available/unavailable events and updates the device state. */
public final class CameraAvailabilityListener extends CameraManager.AvailabilityCallback  implements androidx.camera.core.impl.m_2 {
    /** The {@link Camera2Controller} whose camera is watched. */
    public final Camera2Controller owner;
    /**
     * Callbacks for any other camera id are ignored.
     */
    public final String cameraId;

    /**
     * The camera is treated as available until a callback reports otherwise.
     */
    public boolean available = true;

    public CameraAvailabilityListener(Camera2Controller owner, String cameraId) {
        this.owner = owner;
        this.cameraId = cameraId;
    }

    @Override
    public final void onCameraAvailable(String cameraId) {
        if (!this.cameraId.equals(cameraId)) {
            return;
        }

        available = true;

        // Open the camera if an open was pending.
        if (owner.state == CameraState.PENDING_OPEN) {
            // The camera is opened only when an open is waiting.
            owner.openCamera(false);
        }
    }

    @Override
    public final void onCameraUnavailable(String cameraId) {
        if (!this.cameraId.equals(cameraId)) {
            return;
        }

        available = false;
    }
}
