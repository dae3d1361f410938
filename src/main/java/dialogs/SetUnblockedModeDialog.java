/*
 * Shows a full-screen first step before switching to unblocked mode. The class extends Dialog but
 * builds and shows a separate Dialog in dialog. Its proceed button uses
 * StartAccessAppsClickListener, which starts AccessAppsActivity with the barrier type and
 * difficulty and sets unblockRequested. Cancel uses ActionClickListener with code 17, and a cancel
 * of the dialog triggers that same button.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.callaza.beta.R;

import app.listeners.ActionClickListener;

public final class SetUnblockedModeDialog extends Dialog {
    public static final int DEFAULT_FLAG;
    /**
     * StartAccessAppsClickListener sets this to true when the user proceeds.
     */
    public boolean unblockRequested = false;
    public final Dialog dialog;
    static {
        DEFAULT_FLAG = 0;
    }

    public SetUnblockedModeDialog(Context context, int barrierType, int difficultyLevel) {
        super(context);
        dialog = new Dialog(context);
        int contentView = R.layout.set_to_unblocked_mode_first_dialog;
        dialog.setContentView(contentView);
        Button setUnblockedModeButton = (Button) dialog.findViewById(R.id.btn_set_unblocked_mode);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);

        setUnblockedModeButton.setOnClickListener(new StartAccessAppsClickListener(this, context, barrierType, difficultyLevel));
        cancelButton.setOnClickListener(new ActionClickListener(this, 17));
        // Back (closing the dialog) acts as Cancel.
        dialog.setOnCancelListener(closed -> cancelButton.performClick());

        // Window attributes are changed only when a window exists: the dialog fills the screen, is
        // centred, and gets a transparent background.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // copyFrom keeps the current attributes, so only width, height and gravity are
            // overridden.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        }
        dialog.show();
    }
}
