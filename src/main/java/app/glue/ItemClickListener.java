package app.glue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.callaza.beta.model.AppViewHolder;

import app.adapters.AppGridAdapter;
import app.adapters.IconListAdapter;

/**
 * Row clicks of the app lists: kind 3 toggles an app of the schedule app grid between selected and
 * distracting, kind 4 is a row of the usage list (no action), kind 5 an app icon of an icon list,
 * which goes back to the previous screen when the list is clickable.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;

    public ItemClickListener(Object adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                AppViewHolder holder = (AppViewHolder) view.getTag();
                AppGridAdapter.toggleSelection((AppGridAdapter) adapter, holder.packageName, view, holder);
                return;
            }
            case 5: {
                Context context = view.getContext();
                if (((IconListAdapter) adapter).clickable && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                return;
            }
            default:
                return;
        }
    }
}
