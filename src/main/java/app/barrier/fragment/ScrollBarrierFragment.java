package app.barrier.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callaza.beta.R;

import app.gate.DifficultyLevelPicker;
import app.listeners.ActionClickListener;
import androidx.core.content.ContextCompat;

/**
 * Scroll challenge: it stacks screen-height text views that the user has to scroll through.
 */
public class ScrollBarrierFragment extends BaseBarrierFragment {
    public static final int placeholder = 0;
    public boolean[] shownMessages = new boolean[9];
    public int viewCount = 0;
    public LinearLayout scrollContainer;
    public ScrollView scrollView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarrierType(4);

        int difficultyLevel =
                getArguments() == null
                        ? getDifficultyFor(4)
                        : getArguments().getInt("DIFFICULTY_LEVEL", getDifficultyFor(4));
        this.difficulty = difficultyLevel;
        // Example: difficulty 3 gives 120 views; difficulty 5 gives 200, doubled to 400.
        this.viewCount = difficultyLevel * 40;
        if (this.difficulty == 5) {
            this.viewCount = this.viewCount * 2;
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.scroll_fragment, container, false);
        this.scrollContainer = (LinearLayout) inflate.findViewById(R.id.scrollContainer);
        this.scrollView = (ScrollView) inflate.findViewById(R.id.scroll_view);
        ((Button) inflate.findViewById(R.id.set_unblocked_mode_button))
                .setOnClickListener(new ActionClickListener(this, 20));
        try {
            LinearLayout linearLayout = this.scrollContainer;
            // Keeps only the last child, which is removed when the view is recreated; exceptions
            // are swallowed.
            linearLayout.removeViews(0, Math.max(0, linearLayout.getChildCount() - 1));
        } catch (Exception ignored) {
        }
        this.shownMessages = new boolean[9];
        int i = DifficultyLevelPicker.getDisplayMetrics(requireActivity()).heightPixels;
        Log.i("ScrollActivity", "screenHeight: " + i);
        for (int i2 = 0; i2 < this.viewCount; i2++) {

            TextView textView = new TextView(requireContext());
            boolean z = i2 == 0;
            // Each entry is full width and exactly one screen tall.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, i);
            params.setMargins(20, z ? 200 : 0, 20, 0);
            textView.setLayoutParams(params);
            Context context = requireContext();
            textView.setTextColor(
                    ContextCompat.getColor(
                            context, R.color.textColorPrimary));
            textView.setAllCaps(false);
            textView.setGravity(z ? 49 : 17);
            textView.setTypeface(textView.getTypeface(), 1);
            textView.setTextSize(2, 24.0f);
            // Progress ratio from 0 to below 1; for example, view 60 of 120 gives 50 percent.
            double d = (double) i2 / this.viewCount;
            Log.i("ScrollActivity", "Progress: " + d);
            int i3 = (int) (d * 100.0d);
            // Thresholds run from highest to lowest, and each message is shown once, on the first
            // view that reaches its band.
            if (i3 >= 90 && !this.shownMessages[0]) {
                this.shownMessages[0] = true;
                textView.setText(R.string.get_ready_to_rumble);
            } else if (i3 >= 80 && !this.shownMessages[1]) {
                this.shownMessages[1] = true;
                textView.setText(R.string.scroll_going_fast_now);
            } else if (i3 >= 70 && !this.shownMessages[2]) {
                this.shownMessages[2] = true;
                textView.setText(R.string.scroll_getting_there);
            } else if (i3 >= 60 && !this.shownMessages[3]) {
                this.shownMessages[3] = true;
                textView.setText(R.string.is_your_thumb_hurting_already);
            } else if (i3 >= 50 && !this.shownMessages[4]) {
                this.shownMessages[4] = true;
                textView.setText(R.string.scroll_over_50_percent);
            } else if (i3 >= 35 && !this.shownMessages[5]) {
                this.shownMessages[5] = true;
                textView.setText(R.string.whats_your_intention);
            } else if (i3 >= 20 && !this.shownMessages[6]) {
                this.shownMessages[6] = true;
                textView.setText(R.string.scroll_to_scroll_or_not_shakespeare);
            } else if (i3 >= 10 && !this.shownMessages[7]) {
                this.shownMessages[7] = true;
                textView.setText(R.string.about_80_percent_more);
            } else if (i3 >= 0) {
                boolean[] zArr = this.shownMessages;
                if (!zArr[8]) {
                    zArr[8] = true;
                    textView.setText(R.string.are_you_sure_open_this_app);
                }
            }
            this.scrollContainer.addView(textView);
        }
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Always starts back at the top when the fragment resumes.
        this.scrollView.smoothScrollTo(0, 0);
    }
}
