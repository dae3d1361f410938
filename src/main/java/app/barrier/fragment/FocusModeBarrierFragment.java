package app.barrier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.callaza.beta.R;

import app.listeners.ActionClickListener;

/**
 * Shown while apps are unblocked: its button sets blocked mode again (ActionClickListener 22).
 */
public class FocusModeBarrierFragment extends BaseBarrierFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.focus_mode_fragment, container, false);
        ((Button) view.findViewById(R.id.set_blocked_mode_button)).setOnClickListener(new ActionClickListener(this, 22));
        return view;
    }
}
