/*
 * Opens AccessAppsActivity with "barrier_type" and "difficulty_level" extras taken from the values
 * given at construction. It then sets unblockRequested to true on the owning
 * SetUnblockedModeDialog and closes that dialog's inner dialog, ignoring any
 * IllegalArgumentException from dismiss.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.callaza.beta.activities.AccessAppsActivity;

public final class StartAccessAppsClickListener implements View.OnClickListener {
    public final int barrierType;
    public final Context context;
    public final int difficultyLevel;
    public final SetUnblockedModeDialog owner;

    public StartAccessAppsClickListener(SetUnblockedModeDialog setUnblockedModeDialog, Context context, int barrierType, int difficultyLevel) {
        this.owner = setUnblockedModeDialog;
        this.context = context;
        this.barrierType = barrierType;
        this.difficultyLevel = difficultyLevel;
    }

    @Override
    public final void onClick(View view) {
        SetUnblockedModeDialog setUnblockedModeDialog = this.owner;
        // getClass throws NullPointerException if owner is null, before any activity is started.
        setUnblockedModeDialog.getClass();
        Intent intent = new Intent(this.context, AccessAppsActivity.class);
        intent.putExtra("barrier_type", this.barrierType);
        intent.putExtra("difficulty_level", this.difficultyLevel);
        this.context.startActivity(intent);
        // The flag is set before the dismiss below, so it is already true when the dialog closes.
        setUnblockedModeDialog.unblockRequested = true;
        Dialog dialog = setUnblockedModeDialog.dialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
