/*
 * Lists apps with their usage time. The constructor turns the given usage stats into AppUsage
 * entries through AppDataStore and sorts them with ScheduleComparator(11); getView then looks up
 * each entry's AppInfo to show its icon, label and formatted duration, coloring the duration with
 * the brand accent when PurchaseAnalyticsHandler reports the package as distracting.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaza.beta.R;
import com.callaza.beta.model.AppViewHolder;

import app.barrier.model.AppInfo;
import app.comparators.ScheduleComparator;
import androidx.core.content.ContextCompat;
import app.data.AppDataStore;
import app.glue.ItemClickListener;
import formatting.DateFormatter;
import app.usage.AppUsage;
import dialogs.PurchaseAnalyticsHandler;

import java.util.ArrayList;
import java.util.Collections;

public final class UsageAppAdapter extends BaseAdapter {

    public final ArrayList usageItems;
    public final Context context;

    public UsageAppAdapter(Context context, ArrayList usageStats) {
        this.context = context;
        this.usageItems = AppDataStore.getInstance().getUsageItems(context, usageStats);
        Collections.sort(usageItems, new ScheduleComparator(11));
    }

    public Object getItem(int position) {
        return null;
    }

    public int getCount() {
        return usageItems.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        AppViewHolder holder;

        if (convertView == null) {
            holder = new AppViewHolder();
            // The context must be an Activity for this cast; this row layout includes the
            // usageTime view the holder caches.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.app_grid_item, parent, false);
            holder.icon = convertView.findViewById(R.id.appIcon);
            holder.label = convertView.findViewById(R.id.appLabel);
            holder.usageTime = convertView.findViewById(R.id.usageTime);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppUsage usageItem = (AppUsage) usageItems.get(position);
        // Label and icon come from the data store's AppInfo for the entry's package, not from the
        // AppUsage itself.
        AppInfo appInfo = AppDataStore.getInstance().getAppInfo(usageItem.packageName);

        if (appInfo != null) {
            holder.packageName = appInfo.packageName;
            holder.icon.setImageDrawable(AppDataStore.getInstance().getAppIcon(context, appInfo.packageName));
            holder.label.setText(appInfo.label);
            holder.usageTime.setText(DateFormatter.formatDuration(usageItem.usageTime));

            // Distracting apps get the accent color
            int colorRes = PurchaseAnalyticsHandler.getInstance().isPackageDistracting(appInfo.packageName)
                    ? R.color.brandAccent
                    : R.color.textColorPrimary;
            holder.usageTime.setTextColor(ContextCompat.getColor(context, colorRes));
        } else {
            // With no AppInfo for the package, the row shows the unknown label string.
            holder.label.setText(context.getString(R.string.unknown));
        }

        // A fresh listener with action 4 is attached on every bind.
        convertView.setOnClickListener(new ItemClickListener(this, 4));

        return convertView;
    }

    /**
     * Ids are plain positions in the sorted list.
     */
    public long getItemId(int position) {
        return (long) position;
    }
}
