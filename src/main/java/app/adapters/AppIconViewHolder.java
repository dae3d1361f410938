/*
 * Keeps the row's ImageView with id app_icon so each bind sets the icon without another
 * findViewById.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import com.callaza.beta.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AppIconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;

    public AppIconViewHolder(View item) {
        super(item);
        this.iconView = (ImageView) item.findViewById(R.id.app_icon);
    }
}
