/*
 * Backs a grid in which each app is either in selectedPackages, drawn with a transparent
 * background, or in distractingPackages, drawn with the tertiary rounded background. loadApps maps
 * the given apps, narrows them through the free-version filter when the subscription check fails,
 * and fills the item lists and both package lists. Row clicks and dialog callbacks then move
 * package names between the two lists through toggleSelection and addDistractingApp, which caps
 * distracting apps at two without premium access. Every notifyDataSetChanged moves items whose
 * unblocked flag is false to the front before the base class redraws.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.callaza.beta.R;
import com.callaza.beta.activities.premium.AskForPremiumActivity;
import com.callaza.beta.model.AppViewHolder;

import app.barrier.model.AppInfo;
import app.config.SubscriptionConfig;
import app.core.AppInfoMapper;
import app.core.Prefs;
import app.data.AppDataStore;
import app.filter.AdapterFilter;
import app.gate.AppUtils;
import app.glue.ItemClickListener;
import app.sorting.AppSorter;
import app.text.StringUtils;

import java.util.ArrayList;

public final class AppGridAdapter extends FilterableAdapter {

    public final boolean isFreeVersion;
    /**
     * When true, reaching the free-tier limit in addDistractingApp also opens
     * AskForPremiumActivity after the toast.
     */
    public final boolean showPremiumPrompt;
    /**
     * Package names treated as not distracting; getView picks each row's background by membership
     * in this list.
     */
    public final ArrayList selectedPackages = new ArrayList();
    public final ArrayList distractingPackages = new ArrayList();

    public AppGridAdapter(Context context, boolean isFreeVersion,  boolean showPremiumPrompt) {
        super(context, new ArrayList());
        this.isFreeVersion = isFreeVersion;
        this.showPremiumPrompt = showPremiumPrompt;
    }

    /**
     * Rebuilds both package lists from scratch, so calling it twice never duplicates entries.
     * apps are the installed apps, each marked unblocked unless it is a distracting one.
     */
    public void loadApps(ArrayList apps) {
        selectedPackages.clear();
        distractingPackages.clear();

        Context context = this.context;
        // The cast requires the adapter's context to be an Activity; any other Context throws
        // ClassCastException here and in getView.
        ArrayList selectedApps = AppInfoMapper.mapToDisplayItems((Activity) context, apps);

        boolean hasPremiumAccess = SubscriptionConfig.getInstance(context).checkAccess(context);
        if (!hasPremiumAccess) {
            ArrayList limitedApps = AppInfoMapper.filterForFreeVersion(context, selectedApps);
            AppSorter.sort(limitedApps);
            // In either branch items and filteredItems point at one list, so the in-place
            // reordering in notifyDataSetChanged changes both.
            items = limitedApps;
            filteredItems = limitedApps;

            // Each app lands in exactly one of the two package lists according to its unblocked
            // flag.
            for (AppInfo app : (ArrayList<AppInfo>) limitedApps) {
                if (app.unblocked) {
                    selectedPackages.add(app.packageName);
                } else {
                    distractingPackages.add(app.packageName);
                }
            }
        } else {
            AppSorter.sort(selectedApps);
            items = selectedApps;
            filteredItems = selectedApps;

            for (AppInfo app : (ArrayList<AppInfo>) selectedApps) {
                if (app.unblocked) {
                    selectedPackages.add(app.packageName);
                } else {
                    distractingPackages.add(app.packageName);
                }
            }
        }

        filter = new AdapterFilter(this, 1);
        notifyDataSetChanged();
    }

    /**
     * Appends to the caller's result list and changes no adapter state; a package is skipped when
     * the data store has no AppInfo for it or AppInfoMapper reports it unavailable, and every
     * added item gets the same unblocked value.
     */
    public void buildAppItems(ArrayList result, ArrayList packageNames, boolean unblocked) {
        for (String packageName : (ArrayList<String>) packageNames) {
            AppInfo app = AppDataStore.getInstance().getAppInfo(packageName);
            if (app != null && AppInfoMapper.isAppAvailable(context, app.packageName)) {
                String label = app.label;
                result.add(new AppInfo(label, packageName, AppDataStore.getInstance().getAppIcon(context, packageName), unblocked));
            }
        }
    }

    public void addDistractingApp(String packageName, String appName, View itemView) {
        Context context = this.context;
        boolean hasAccess = SubscriptionConfig.getInstance(context).checkAccess(context);
        // Example: without access and with two packages already distracting, size() >= 2 holds and
        // a third is refused; with access the count is never checked.
        boolean reachedLimit = !hasAccess && distractingPackages.size() >= 2;

        if (reachedLimit) {
            AppUtils.showToast(0, context, context.getString(R.string.error_max_distracting_apps));
            if (showPremiumPrompt) {
                context.startActivity(new Intent(context, AskForPremiumActivity.class));
            }
        } else if (Prefs.getAlwaysUnblockedApps(itemView.getContext()).get(packageName) != null) {
            String toastMsg = StringUtils.builderOf(appName, " ").append(context.getString(R.string.is_always_unblocked)).toString();
            AppUtils.showToast(0, context, toastMsg);
        } else {
            // Removing before adding keeps the package in one list only; the background is set at
            // once, and notifyDataSetChanged then redraws every row by the same membership rule.
            selectedPackages.remove(packageName);
            distractingPackages.add(packageName);
            itemView.setBackgroundResource(R.drawable.bg_tertiary_rounded_corners);
            notifyDataSetChanged();
        }
    }

    /**
     * A selected package goes through addDistractingApp and may be refused; a distracting one
     * moves back to selectedPackages with no limit or preference check.
     */
    public static void toggleSelection(AppGridAdapter adapter, String packageName, View view, AppViewHolder holder) {
        if (adapter.selectedPackages.contains(packageName)) {
            adapter.addDistractingApp(packageName, holder.label.getText().toString(), view);
        } else {
            adapter.distractingPackages.remove(packageName);
            adapter.selectedPackages.add(packageName);
            view.setBackgroundResource(R.drawable.transparent);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        AppViewHolder holder;

        if (convertView == null) {
            holder = new AppViewHolder();
            convertView = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.app_grid_item_hide_time, parent, false);
            holder.icon = convertView.findViewById(R.id.appIcon);
            holder.label = convertView.findViewById(R.id.appLabel);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppInfo item = (AppInfo) filteredItems.get(position);
        holder.packageName = item.packageName;
        holder.icon.setImageDrawable(AppDataStore.getInstance().getAppIcon(context, item.packageName));
        holder.label.setText(item.label);

        if (selectedPackages.contains(item.packageName)) {
            convertView.setBackgroundResource(R.drawable.transparent);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_tertiary_rounded_corners);
        }

        // A new listener is created on each bind and replaces the previous one on a recycled view.
        convertView.setOnClickListener(new ItemClickListener(this, 3));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Ordering follows each item's unblocked flag as loaded, which the toggle methods here
        // never change; they only move package names. Example: [A unblocked, B, C] becomes B and
        // C, sorted by AppSorter, ahead of A.
        ArrayList unblockedApps = new ArrayList();

        // Apps that are not unblocked are moved to the front of the list
        for (AppInfo app : (ArrayList<AppInfo>) filteredItems) {
            if (!app.unblocked) {
                unblockedApps.add(app);
            }
        }

        AppSorter.sort(unblockedApps);
        // removeAll followed by addAll at index 0 moves the collected items to the front without
        // duplicating them.
        filteredItems.removeAll(unblockedApps);
        filteredItems.addAll(0, unblockedApps);
        super.notifyDataSetChanged();
    }
}
