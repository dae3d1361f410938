package app.barrier.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.callaza.beta.R;

/**
 * Shake challenge (type 0): each shake ShakeSensorListener detects fills the progress bar by one
 * step; a full bar unlocks. The number of shakes is DEFAULT_SHAKES per difficulty level.
 */
public class ShakeBarrierFragment extends BaseBarrierFragment {
    public static final int DEFAULT_SHAKES = 10;
    public long lastSampleTime = 0L;
    public double lastX = 0.0d;
    public double lastY = 0.0d;
    public double lastZ = 0.0d;
    public double progress = 0.0d;
    public double progressStep;
    public ProgressBar progressView;
    public boolean unlocked = false;
    public SensorManager sensorManager;
    public final ShakeSensorListener sensorListener = new ShakeSensorListener(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarrierType(0);
        this.difficulty = getArguments() == null
                ? getDifficultyFor(0)
                : getArguments().getInt("DIFFICULTY_LEVEL", getDifficultyFor(0));
        this.progressStep = 100.0d / (DEFAULT_SHAKES * this.difficulty);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shake_fragment, container, false);
        this.progressView = (ProgressBar) view.findViewById(R.id.shake_progress_bar);
        this.progressView.setProgress((int) this.progress);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            this.sensorManager.registerListener(this.sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
        }
    }
}
