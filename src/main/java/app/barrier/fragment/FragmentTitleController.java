package app.barrier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaza.beta.R;

/**
 * Shown by AccessAppsActivity when there is nothing to unblock: a title saying the apps are
 * unblocked; PriceUpdateTask 23 can set another title text.
 */
public class FragmentTitleController extends BaseBarrierFragment {
    public TextView titleView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title_controller, container, false);
        this.titleView = (TextView) view.findViewById(R.id.title_text);
        return view;
    }
}
