package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.barrier.BarrierHost;

import com.callaza.beta.R;

/**
 * Last tutorial page: ready to set up the first schedule.
 */
public final class TutorialDoneFragment extends BarrierHost {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tutorial_done_fragment, container, false);
    }
}
