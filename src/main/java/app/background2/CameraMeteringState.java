/*
 * Holds one camera session's metering state: auto-exposure, autofocus and white-balance region
 * arrays that start empty, a volatile change flag other threads can read, and a pending
 * ResultFuture that starts null.
 */
package app.background2;

import android.hardware.camera2.params.MeteringRectangle;

import app.futures.ResultFuture;

public final class CameraMeteringState {
            public final CameraSession camera;
            public volatile boolean meteringChanged = false;
            public MeteringRectangle[] aeRegions = new MeteringRectangle[0];
            public MeteringRectangle[] afRegions = new MeteringRectangle[0];
            public MeteringRectangle[] awbRegions = new MeteringRectangle[0];
            public ResultFuture pendingResult = null;
            public CameraMeteringState(CameraSession cameraInfo) {
                camera = cameraInfo;
            }
        }
