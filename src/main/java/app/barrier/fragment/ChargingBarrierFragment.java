package app.barrier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callaza.beta.R;

/**
 * Charging challenge; it only inflates its layout and sets barrier type 7.
 */
public class ChargingBarrierFragment extends BaseBarrierFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.charging_fragment, container, false);

        setBarrierType(7);

        return layoutView;
    }
}
