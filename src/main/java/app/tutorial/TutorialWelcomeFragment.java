package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.barrier.BarrierHost;

import com.callaza.beta.R;

/**
 * First tutorial page: what the app does.
 */
public final class TutorialWelcomeFragment extends BarrierHost {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorial_welcome_fragment, container, false);
    }
}
