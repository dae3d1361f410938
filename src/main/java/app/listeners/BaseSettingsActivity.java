/*
 * Base for settings screens. On create it colors the status bar and gets an ItemsViewModel scoped
 * to the activity. It also offers helpers that fill the shared header layout and bind one settings
 * row: icon, title, an optional description, a hidden beta label and an optional click-through
 * intent. Both helpers look views up by id, so a subclass calls them only after its own layout is
 * set.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStoreOwner;

import com.callaza.beta.R;

import app.barrier.model.ItemsViewModel;
import app.callbacks.SoftInputActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;
import app.gate.DifficultyLevelPicker;

public abstract class BaseSettingsActivity extends SoftInputActivity {
    public static final int DEFAULT_VALUE = 0;

    public ItemsViewModel viewModel;

    /**
     * Takes a View so a layout can wire it as an onClick handler. It only defers to back
     * navigation.
     */
    public void back(View v) {
        this.onBackPressed();
    }

    public final void setHeader(String header, boolean showBeta) {
        String betaLabel = this.getString(R.string.beta);
        LinearLayout header2 = this.findViewById(R.id.header);
        ((TextView)header2.findViewById(R.id.setting_header_text)).setText(header);
        TextView beta = (TextView)header2.findViewById(R.id.beta);
        // The beta label is optional in the header layout; without it only the title text is set.
        // When not shown it is made INVISIBLE, not GONE, so it still takes its space.
        if (beta != null) {
            beta.setVisibility(showBeta ? View.VISIBLE : View.INVISIBLE);
            beta.setText(betaLabel);
        }
    }
    public final void bindSettingRow(LinearLayout root, String header, String desc, int icon, Intent intent) {
        String betaLabel = this.getString(R.string.beta);
        // A null root skips the whole binding. A non-null root is expected to contain all four
        // child views.
        if (root != null) {
            ImageView iconView = root.findViewById(R.id.icon);
            TextView headerView = root.findViewById(R.id.settingsHeader);
            TextView descView = root.findViewById(R.id.settingsExplanation);
            TextView betaView = root.findViewById(R.id.beta);
            iconView.setImageDrawable(ContextCompat.getDrawable(this, icon));
            headerView.setText(header);
            // A null description hides the explanation line with GONE, so the row shrinks to icon
            // and title.
            if (desc == null) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(desc);
            }
            // In a settings row the beta label is always hidden, though its text is still set.
            betaView.setVisibility(View.GONE);
            betaView.setText(betaLabel);
            // Rows without an intent get no click listener. With an intent, the click goes to a
            // listener built with case 6 and that intent.
            if (intent != null) {
                root.setOnClickListener(new com.amplifyframework.devmenu.ScreenExtraClickListener(this, 6, intent));
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DifficultyLevelPicker.setStatusBarColor(this, R.color.backgroundPrimary);

        // ViewModelProvider keyed to this activity returns the same ItemsViewModel across
        // configuration changes.
        viewModel = (ItemsViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ItemsViewModel.class);
    }
}
