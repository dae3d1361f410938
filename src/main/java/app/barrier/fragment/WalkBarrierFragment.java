package app.barrier.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.callaza.beta.R;

import app.listeners.ActionClickListener;

/**
 * Walk challenge (type 8): ShakeSensorListener counts the step detector's steps down from target
 * (STEPS_PER_LEVEL per difficulty level); reaching 0 unlocks. From Android 10 the step detector
 * needs the ACTIVITY_RECOGNITION permission, asked for through the button (ActionClickListener 23).
 */
public class WalkBarrierFragment extends BaseBarrierFragment {
    public static final int STEPS_PER_LEVEL = 20;
    public int stepCount = 0;
    public int target;
    public int remaining;
    public TextView counterView;
    public LinearLayout noPermissionLayout;
    public boolean unlocked = false;
    public boolean permissionRequested = false;
    public ActivityResultLauncher<String> permissionLauncher;
    public SensorManager sensorManager;
    public final ShakeSensorListener sensorListener = new ShakeSensorListener(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarrierType(8);
        this.difficulty = getArguments() == null
                ? getDifficultyFor(8)
                : getArguments().getInt("DIFFICULTY_LEVEL", getDifficultyFor(8));
        this.target = this.difficulty * STEPS_PER_LEVEL;
        this.remaining = this.target;
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            // Only the answer to the button's own request starts counting here.
            if (this.permissionRequested) {
                this.permissionRequested = false;
                if (granted) {
                    startCounting();
                }
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.walk_fragment, container, false);
        this.counterView = (TextView) view.findViewById(R.id.steps_left_text);
        this.counterView.setText(Integer.toString(this.remaining));
        this.noPermissionLayout = (LinearLayout) view.findViewById(R.id.no_permission_activity_recognition);
        ((Button) view.findViewById(R.id.request_activity_recognition_button))
                .setOnClickListener(new ActionClickListener(this, 23));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        startCounting();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
        }
    }

    /** Listens to the step detector once the permission is there; until then the request is shown. */
    public final void startCounting() {
        boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACTIVITY_RECOGNITION")
                == PackageManager.PERMISSION_GRANTED;
        this.noPermissionLayout.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
        if (hasPermission) {
            this.sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor stepDetector = this.sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (stepDetector != null) {
                this.sensorManager.registerListener(this.sensorListener, stepDetector, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }
}
