package app.barrier.fragment;

import android.app.AlertDialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.callaza.beta.R;

import app.callbacks.DialogClickListener;
import app.core.Prefs;
import app.gate.AppUtils;
import app.listeners.NotificationPermissionManager;

/**
 * One listener class handles several buttons, and the type chosen at construction selects the
 * action.
 */
public final class QrClickListener implements View.OnClickListener {

    public final int type;
    public final QrBarrierFragment fragment;

    public QrClickListener(QrBarrierFragment qrBarrierFragment, int i) {
        this.type = i;
        this.fragment = qrBarrierFragment;
    }

    @Override
    public final void onClick(View v) {
        QrBarrierFragment qrBarrierFragment = this.fragment;
        switch (this.type) {
            // Asks for camera permission with request code 6, which onRequestPermissionsResult
            // checks.
            case 0:
                int i = QrBarrierFragment.placeholder;

                NotificationPermissionManager.getInstance();
                ActivityCompat.requestPermissions(qrBarrierFragment.requireActivity(), new String[]{"android.permission.CAMERA"}, 6);
                break;
            // Flips the label and icon to the opposite state before switching the torch.
            case 1:
                if (qrBarrierFragment.flashOn) {
                    qrBarrierFragment.flashToggle.setText(qrBarrierFragment.getString(R.string.turn_flash_on));
                    qrBarrierFragment.flashToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flash_on, 0, 0, 0);
                    qrBarrierFragment.setTorch(false);
                } else {
                    qrBarrierFragment.flashToggle.setText(qrBarrierFragment.getString(R.string.turn_flash_off));
                    qrBarrierFragment.flashToggle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_flash_off, 0, 0, 0);
                    qrBarrierFragment.setTorch(true);
                }
                break;
            default:
                int i2 = QrBarrierFragment.placeholder;
                // The first time, an explanation dialog is shown; after that the QR page opens
                // directly.
                if (!Prefs.getBoolean(qrBarrierFragment.requireContext(), "first_time_created")) {
                    new AlertDialog.Builder(qrBarrierFragment.requireContext(), R.style.CallazaDefaultDialogTheme).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.creating_qr_code).setMessage(R.string.explanation_creating_qr_code).setPositiveButton(qrBarrierFragment.getString(android.R.string.ok), new DialogClickListener(qrBarrierFragment, 7)).setNegativeButton(android.R.string.cancel, null).show();
                } else {
                    AppUtils.openUrl(qrBarrierFragment.requireContext(), "http://calmora.example/pages/qr");
                }
                break;

        }
    }
}
