/*
 * Dialog button handler carrying a grid row's adapter, holder and view; on click it ignores which
 * button was pressed and passes the holder's package name and current label text to
 * addDistractingApp, which may still refuse the change.
 */
package app.adapters;

import android.content.DialogInterface;
import android.view.View;

import com.callaza.beta.model.AppViewHolder;

public final class AppToggleClickListener implements DialogInterface.OnClickListener {
    public final AppGridAdapter adapter;
    public final AppViewHolder holder;
    public final View view;

    public AppToggleClickListener(AppGridAdapter adapter, AppViewHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        adapter.addDistractingApp(this.holder.packageName, this.holder.label.getText().toString(), this.view);
    }
}
