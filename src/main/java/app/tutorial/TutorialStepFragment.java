package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.barrier.BarrierHost;

import com.callaza.beta.R;

/**
 * Middle tutorial page: how schedules and barriers block distracting apps.
 */
public final class TutorialStepFragment extends BarrierHost {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorial_step_fragment, container, false);
    }
}
