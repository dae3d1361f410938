package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.glue.ItemClickListener;
import app.recycler.ItemListAdapter;
import app.recycler.ItemViewHolder;

/**
 * RecyclerView adapter showing one drawable per row from a caller-supplied list.
 */
public final class IconListAdapter extends ItemListAdapter {

    public final List drawables;
    public final int layoutResId;
    public final boolean clickable;
    public final ItemClickListener clickListener;

    public IconListAdapter(int layoutResId, ArrayList drawables, boolean clickable) {
        // A single listener instance is shared by every row view.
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
    public final ItemViewHolder onCreateViewHolder(RecyclerView view) {
        View itemView = LayoutInflater.from(view.getContext()).inflate(this.layoutResId, view, false);
        // The listener is attached at creation, so rows recycled to other positions keep it.
        itemView.setOnClickListener(this.clickListener);
        return new AppIconViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int index) {
        AppIconViewHolder viewHolder = (AppIconViewHolder) holder;
        Drawable drawable = (Drawable) this.drawables.get(index);
        viewHolder.iconView.setImageDrawable(drawable);
    }
}
