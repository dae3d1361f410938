/*
 * Shows icon-only rows: each row is inflated from the layout id given to the constructor, wrapped
 * in an AppIconViewHolder, and given its icon at bind time by looking up the entry's package name
 * in AppDataStore.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.barrier.model.AppInfo;
import app.data.AppDataStore;
import app.glue.ItemClickListener;

/**
 * RecyclerView adapter showing one app icon per row from a caller-supplied list of apps.
 */
public final class IconListAdapter extends RecyclerView.Adapter {

    /**
     * Holds AppInfo entries; the caller's list is kept as passed and its size is the item count.
     */
    public final List drawables;
    public final int layoutResId;
    public final boolean clickable;
    public final ItemClickListener clickListener;

    public IconListAdapter(int layoutResId, ArrayList drawables, boolean clickable) {
        // One listener instance is shared by every row created in onCreateViewHolder.
        this.clickListener = new ItemClickListener(this, 5);
        this.drawables = drawables;
        this.layoutResId = layoutResId;
        this.clickable = clickable;
    }

    @Override
    public final int getItemCount() {
        return this.drawables.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView view) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(view.getContext()).inflate(this.layoutResId, view, false);
        itemView.setOnClickListener(this.clickListener);
        return new AppIconViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        AppIconViewHolder viewHolder = (AppIconViewHolder) holder;
        // The rows are apps; each shows the app's icon.
        AppInfo app = (AppInfo) this.drawables.get(index);
        Drawable drawable = AppDataStore.getInstance().getAppIcon(viewHolder.itemView.getContext(), app.packageName);
        viewHolder.iconView.setImageDrawable(drawable);
    }
}
