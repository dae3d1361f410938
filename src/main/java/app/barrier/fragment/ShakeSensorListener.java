package app.barrier.fragment;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;
import android.view.animation.Animation;

import app.util.ProgressAnimation;

/**
 * Type 0 handles the accelerometer for shaking, and any other type counts step detector events for
 * walking.
 */
public final class ShakeSensorListener implements SensorEventListener {

    public final int type;
    public final BaseBarrierFragment fragment;

    public ShakeSensorListener(BaseBarrierFragment shakeBarrierFragment, int i) {
        this.type = i;
        this.fragment = shakeBarrierFragment;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        int i = this.type;
        BaseBarrierFragment baseBarrierFragment = this.fragment;
        switch (i) {
            case 0:
                if (event != null && event.sensor != null && event.sensor.getType() == 1) {
                    double ax = (double) event.values[0];
                    double ay = (double) event.values[1];
                    // Subtracts gravity from the z axis so a phone lying at rest reads close to 0.
                    double az = (double) event.values[2] - 9.81;
                    Log.d("ShakeFragment", "Sensor changed. ax = " + ax + ", ay = " + ay + ", az = " + az);
                    ShakeBarrierFragment shakeBarrierFragment = (ShakeBarrierFragment) baseBarrierFragment;
                    int i2 = ShakeBarrierFragment.DEFAULT_SHAKES;
                    long currentTimeMillis = System.currentTimeMillis();
                    long j = currentTimeMillis - shakeBarrierFragment.lastSampleTime;
                    // Samples at most once every 200 ms, and earlier events are ignored.
                    if (j > 200) {
                        shakeBarrierFragment.lastSampleTime = currentTimeMillis;
                        // A shake is a large enough change in summed acceleration per elapsed time
                        boolean z = Math.abs(((((ax + ay) + az) - shakeBarrierFragment.lastX) - shakeBarrierFragment.lastY) - shakeBarrierFragment.lastZ) / ((double) j) * 10000.0d > ((double) 500.0f) ;
                        shakeBarrierFragment.lastX = ax;
                        shakeBarrierFragment.lastY = ay;
                        shakeBarrierFragment.lastZ = az;
                        if (z) {
                            double d = shakeBarrierFragment.progress;
                            // Progress is capped at 100, so the exact equality check below can be
                            // met.
                            float min = (float) Math.min(100.0d, d + shakeBarrierFragment.progressStep);
                            Animation progressAnimation = new ProgressAnimation(shakeBarrierFragment.progressView, (float) d, min);
                            progressAnimation.setDuration(500);
                            shakeBarrierFragment.progressView.startAnimation(progressAnimation);
                            shakeBarrierFragment.progress = min;
                        }
                        // The unlocked flag makes sure unlockBarrier runs only once.
                        if (shakeBarrierFragment.progress == 100.0d && !shakeBarrierFragment.unlocked) {
                            shakeBarrierFragment.unlocked = true;
                            shakeBarrierFragment.unlockBarrier();
                        }
                    }
                }
                break;
            default:
                if (event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                    WalkBarrierFragment walkBarrierFragment = (WalkBarrierFragment) baseBarrierFragment;
                    int i3 = walkBarrierFragment.stepCount + 1;
                    walkBarrierFragment.stepCount = i3;
                    // The remaining count is clamped at 0 once the step count passes the target.
                    walkBarrierFragment.remaining = Math.max(0, walkBarrierFragment.target - i3);
                    walkBarrierFragment.counterView.setText(Integer.toString(walkBarrierFragment.remaining));
                    if (walkBarrierFragment.remaining == 0 && !walkBarrierFragment.unlocked) {
                        walkBarrierFragment.unlocked = true;
                        walkBarrierFragment.unlockBarrier();
                    }
                }
                break;
        }
    }
}
