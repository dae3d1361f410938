/*
 * One dialog class with three variants, each chosen by its constructor and recorded in kind. Kind
 * 0 asks how to disable, kind 1 confirms enabling device admin, and kind 2 shows an unlock notice
 * with a single ok button. The caller's listener is stored as a plain Object, and each button
 * listener casts it back to the type its variant expects. An inner AlertDialog is built and shown
 * while the outer object is the handle, and dismiss also closes the inner one for kinds 0 and 2.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.callaza.beta.R;
import com.callaza.beta.activities.AskDeviceAdminActivity;

import app.glue.DispatchHolder;
import app.listeners.ActionClickListener;

public final class ScheduleDisableDialog extends AlertDialog {
    public static final int DEFAULT_KIND = 0;
    /**
     * Held as Object because its type differs per variant: DisableListener for kind 0,
     * DispatchHolder for kind 1 and DialogCallback for kind 2.
     */
    public final Object listener;
    public final int kind;

    public final AlertDialog dialog;

    public ScheduleDisableDialog(FragmentActivity activity, DisableListener listener) {
        super(activity);
        kind = DEFAULT_KIND;
        this.listener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CallazaDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.ask_disable_schedule_dialog, null);
        Button disableTodayButton = layout.findViewById(R.id.disableTodayButton);
        Button disableButton = layout.findViewById(R.id.disableButton);
        Button cancelButton = layout.findViewById(R.id.cancelButton);

        disableTodayButton.setOnClickListener(new DisableOptionClickListener(this, 0));
        disableButton.setOnClickListener(new DisableOptionClickListener(this, 1));
        // Cancel uses code 2, which DisableOptionClickListener treats as dismiss only, with no
        // mode reported.
        cancelButton.setOnClickListener(new DisableOptionClickListener(this, 2));
        builder.setView(layout);
        dialog = builder.create();
        dialog.show();
    }

    public ScheduleDisableDialog(Activity a, DialogCallback listener) {
        super(a);
        kind = 2;
        this.listener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(a, R.style.CallazaDialogTheme);
        LayoutInflater inflater = a.getLayoutInflater();
        View layout = inflater.inflate(R.layout.schedule_editing_unlock_dialog, null);
        Button okButton = layout.findViewById(R.id.okButton);
        okButton.setOnClickListener(new ActionClickListener(this, 16));
        builder.setView(layout);
        dialog = builder.create();
        dialog.show();
    }

    public ScheduleDisableDialog(AskDeviceAdminActivity a, DispatchHolder listener) {
        super(a);
        kind = 1;
        this.listener = listener;
        AlertDialog.Builder builder = new AlertDialog.Builder(a, R.style.CallazaDialogTheme);
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(R.layout.confirm_device_admin_dialog, null);
        Button enableButton = layout.findViewById(R.id.enableButton);
        Button cancelButton = layout.findViewById(R.id.cancelButton);

        enableButton.setOnClickListener(new DeviceAdminClickListener(this, 0));
        cancelButton.setOnClickListener(new DeviceAdminClickListener(this, 1));

        builder.setView(layout);
        dialog = builder.create();
        // Outside touches cannot close it, but back still can because setCancelable is not called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void dismiss() {
        // Kind 1 closes only the outer dialog here; its buttons close the inner dialog directly in
        // DeviceAdminClickListener.
        switch (kind) {
            case 0:
            case 2:
                super.dismiss();
                dialog.dismiss();
                break;
            default:
                super.dismiss();

        }
    }
}
