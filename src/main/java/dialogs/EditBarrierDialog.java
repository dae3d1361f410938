/*
 * Lets the user pick a difficulty from one to five for one SoftwareBarrier, shown as five bars.
 * The class extends AlertDialog but builds and shows a second AlertDialog from an inflated layout
 * and keeps it in dialog. The outer instance is the context for drawables and the owner passed to
 * every click and dismiss listener. The constructor paints the barrier's current level through
 * setDifficulty, which also records the selection in level. dismissSafely closes the inner dialog
 * and ignores the IllegalArgumentException that dismiss can throw.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callaza.beta.R;
import com.callaza.beta.activities.settings.BarrierConfigActivity;
import com.callaza.beta.model.BarrierViewHolder;

import app.barrier.model.SoftwareBarrier;
import androidx.core.content.ContextCompat;

public final class EditBarrierDialog extends AlertDialog {

    public final View difficultyLevel1;
    public final View difficultyLevel5;
    public final View difficultyLevel4;
    public final View difficultyLevel3;
    public final View difficultyLevel2;
    public final SoftwareBarrier barrier;
    /**
     * Current selection, rewritten by each setDifficulty call; it is not clamped, so it can be
     * below 1 or above 5.
     */
    public int level;
    /**
     * The dialog that is actually on screen; this class does not show the outer AlertDialog
     * itself.
     */
    public final AlertDialog dialog;
    public final BarrierConfigActivity activity;

    /**
     * Fills bars 2 to 5 up to n and always fills bar 1, so n of 0 or below still shows one bar.
     * Example: n=3 fills bars 1-3 and empties 4-5. The level is kept here; only Continue writes it
     * into the barrier.
     */
    public final void setDifficulty(int n) {
        Context context = getContext();
        Drawable drawableFull = ContextCompat.getDrawable(context, R.drawable.bg_difficulty_full);
        context = getContext();
        Drawable drawableHalf = ContextCompat.getDrawable(context, R.drawable.bg_difficulty_empty);
        
        level = n;
        
        this.difficultyLevel1.setBackground(drawableFull);
        // Example: n=1 or lower leaves bars 2 to 5 empty, and n=7 fills all five bars.
        this.difficultyLevel2.setBackground(n >= 2 ? drawableFull : drawableHalf);
        this.difficultyLevel3.setBackground(n >= 3 ? drawableFull : drawableHalf);
        this.difficultyLevel4.setBackground(n >= 4 ? drawableFull : drawableHalf);
        this.difficultyLevel5.setBackground(n >= 5 ? drawableFull : drawableHalf);
    }

    public EditBarrierDialog(BarrierConfigActivity barrierConfigActivity, BarrierViewHolder barrierViewHolder) {
        super(barrierConfigActivity);
        this.activity = barrierConfigActivity;
        this.barrier = barrierViewHolder.barrier;
        int layout = R.layout.edit_software_barrier_dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.CallazaDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view = inflater.inflate(layout, null);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButtonEditTime);
        Button continueButton = (Button) view.findViewById(R.id.continueButtonEditTime);
        this.difficultyLevel1 = view.findViewById(R.id.difficultyLevel_1);
        this.difficultyLevel2 = view.findViewById(R.id.difficultyLevel_2);
        this.difficultyLevel3 = view.findViewById(R.id.difficultyLevel_3);
        this.difficultyLevel4 = view.findViewById(R.id.difficultyLevel_4);
        this.difficultyLevel5 = view.findViewById(R.id.difficultyLevel_5);
        ((TextView) view.findViewById(R.id.barrier_name)).setText(barrier.name);
        // This call must come after the five findViewById assignments, because setDifficulty
        // writes to those views.
        setDifficulty(barrier.difficultyLevel);
        // Each listener gets this dialog and its own code: 0 and 1 for the two buttons, and 2 to 6
        // for bars 1 to 5.
        cancelButton.setOnClickListener(new BarrierClickListener(this, 0));
        continueButton.setOnClickListener(new BarrierClickListener(this, 1));
        difficultyLevel1.setOnClickListener(new BarrierClickListener(this, 2));
        difficultyLevel2.setOnClickListener(new BarrierClickListener(this, 3));
        difficultyLevel3.setOnClickListener(new BarrierClickListener(this, 4));
        difficultyLevel4.setOnClickListener(new BarrierClickListener(this, 5));
        difficultyLevel5.setOnClickListener(new BarrierClickListener(this, 6));
        builder.setView(view);
        this.dialog = builder.create();
        // DismissListener gets code 0 here; the other dialogs in this package pass 1 and 2.
        this.dialog.setOnDismissListener(new DismissListener(this, 0));
        this.dialog.show();
    }

    public final void dismissSafely() {
        Dialog d = this.dialog;
        // The soft input mode is changed before dismissing, and only when the dialog has a window.
        if (d.getWindow() != null) {
            d.getWindow().setSoftInputMode(0b10);
        }
        if (d != null) {
            // An IllegalArgumentException from dismiss is caught and dropped, so closing does not
            // crash on it.
            try {
                d.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
