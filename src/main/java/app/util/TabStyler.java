/*
 * Restyles TabLayout tabs as they gain or lose selection. Kind 0 recolours the title and swaps the
 * background of the tabTitle/layout custom view. Every other kind hands the tab_title, layout_pill
 * and tab_icon views to DifficultyLevelPicker.styleTab, with true on select and false on unselect.
 * Reselecting a tab changes nothing.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaza.beta.R;

import androidx.core.content.ContextCompat;
import app.gate.DifficultyLevelPicker;
import com.google.android.material.tabs.TabLayout;

public final class TabStyler implements TabLayout.OnTabSelectedListener {

    /**
     * 0 picks the tabTitle/layout styling; any other value picks the DifficultyLevelPicker
     * styling.
     */
    public final int kind;
    /**
     * Both branches cast this to Context, so it must be a Context or selection throws
     * ClassCastException.
     */
    public final Object data;

    public TabStyler(Object data, int argument) {
        this.kind = argument;
        this.data = data;
    }

    @Override
    public void onTabReselected(TabLayout.Tab holder) {}

    @Override
    public void onTabSelected(TabLayout.Tab holder) {
        switch (kind) {
            case 0: {
                View v = holder.getCustomView();
                // Tabs without a custom view are left untouched.
                if (v != null) {
                    TextView text = v.findViewById(R.id.tabTitle);
                    LinearLayout layout = v.findViewById(R.id.layout);

                    Context context = (Context) this.data;
                    // The selected tab gets the brand accent text and the rounded tertiary
                    // background; onTabUnselected restores the secondary text colour and a
                    // transparent background.
                    text.setTextColor(ContextCompat.getColor(context, R.color.brandAccent));
                    layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_tertiary_rounded_corners));
                }

                break;
            }

            default: {
                View v = holder.getCustomView();
                if (v != null) {

                    TextView title = v.findViewById(R.id.tab_title);
                    LinearLayout pill = v.findViewById(R.id.layout_pill);
                    ImageView icon = v.findViewById(R.id.tab_icon);

                    DifficultyLevelPicker.styleTab((Context) this.data, title, pill, icon, true);
                }

                break;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab holder) {
        // Mirrors onTabSelected, branch for branch, so that each kind undoes its own selected
        // styling.
        switch (kind) {
            case 0: {
                View v = holder.getCustomView();
                if (v != null) {

                    TextView text = v.findViewById(R.id.tabTitle);
                    LinearLayout layout = v.findViewById(R.id.layout);

                    Context context = (Context) this.data;
                    text.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondary));
                    layout.setBackground(ContextCompat.getDrawable(context, R.drawable.transparent));
                }

                break;
            }

            default: {

                View v = holder.getCustomView();
                if (v != null) {

                    TextView title = v.findViewById(R.id.tab_title);
                    LinearLayout pill = v.findViewById(R.id.layout_pill);
                    ImageView icon = v.findViewById(R.id.tab_icon);

                    // The same views as on select, with false asking styleTab for the unselected
                    // look.
                    DifficultyLevelPicker.styleTab((Context) this.data, title, pill, icon, false);
                }

                break;
            }
        }
    }
}
