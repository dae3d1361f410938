/*
 * Routes a list item click to one of two owners, chosen by kind. For kind 0, the owner is a dialog
 * list whose listener gets the click. For any other kind, the owner is a popup that mirrors the
 * click onto its own adapter view and then closes.
 */
package app.glue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.r0_2;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    public final Object owner;
    public final int kind;
    public final Object dialogHolder;

    public ItemClickHandler(Object dialogProps, int kind, Object alertClickListener) {
        this.kind = kind;
        this.owner = dialogProps;
        dialogHolder = alertClickListener;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int index, long id) {
        switch (kind) {
            case 0: {
                final SettingsActivityVM alertDialogLayout = (SettingsActivityVM) owner;
                DialogInterface.OnClickListener clickListener = alertDialogLayout.onClickListener;
                AlertDialogHelper helper = (AlertDialogHelper) dialogHolder;
                // The clicked position is passed as the which value of the dialog click.
                clickListener.onClick(helper.dialog, index);
                if (!alertDialogLayout.dismissOnClick) {
                    helper.dialog.dismissDialog();
                }
                break;
            }
            default: {
                final r0_2 popup = (r0_2) owner;
                popup.l0.setSelection(index);
                AdapterView anchorView = popup.l0;
                // performItemClick runs only when a listener is set. The selection is made either
                // way, and the popup is always dismissed.
                if (anchorView.getOnItemClickListener() != null) {
                    anchorView.performItemClick(itemView, index, popup.i0.getItemId(index));
                }
                popup.dismiss();
                break;
            }
        }
    }
}
