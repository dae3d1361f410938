package app.barrier;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callaza.beta.R;

/**
 * Base of the app's fragments (the main tabs, the barrier fragments and the pager pages). Their
 * layouts carry a header (R.id.header) whose text shows the screen's title.
 */
public abstract class BarrierHost extends Fragment {

    /** Shows title in the header view. */
    public final void setHeaderTitle(View header, String title) {
        ((TextView) header.findViewById(R.id.setting_header_text)).setText(title);
    }
}
