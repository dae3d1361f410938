package app.barrier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callaza.beta.R;

/**
 * Callaza Tag challenge (type 6): it only asks for the tag; the scan itself arrives through
 * CallazaTagReadActivity, which unblocks the tag schedules.
 */
public class TagBarrierFragment extends BaseBarrierFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.tag_fragment, container, false);

        setBarrierType(6);

        return layoutView;
    }
}
