package callbacks;

import android.app.Activity;

import app.gate.AppUtils;
import dialogs.DialogCallback;

/**
 * After the schedule-editing notice is confirmed, opens the barrier the schedule being edited
 * uses, with its difficulty.
 */
public final class DifficultyChangeListener implements DialogCallback {
    public final Activity activity;
    public final int barrierType;
    public final int barrierDifficulty;

    public DifficultyChangeListener(Activity activity, int barrierType, int barrierDifficulty) {
        this.activity = activity;
        this.barrierType = barrierType;
        this.barrierDifficulty = barrierDifficulty;
    }

    @Override
    public final void onConfirmed() {
        AppUtils.showBarrier(activity, barrierType, barrierDifficulty);
    }
}
