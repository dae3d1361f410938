package app.barrier;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.callaza.beta.activities.StatsActivity;
import com.callaza.beta.activities.onboarding.BatteryOptimizationExplanationActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;
import com.google.android.gms.internal.measurement.UnblockedSchedules;

import app.barrier.model.ItemsViewModel;
import app.billing.ScheduleManager;
import app.config.AppConfig;
import app.config.ScheduleEditingUnlock;
import app.core.FocusMode;
import app.core.Prefs;
import app.gate.AppUtils;
import app.onboarding.PurchasesManager;
import dialogs.PurchaseAnalyticsHandler;

/**
 * Click handler of the Home tab; kind is the button: 0 more usage stats, 5 phone usage today and
 * 6 time saved open the stats screen (6 on its time-saved page), 1 Wefunder "learn more", 2 unlock
 * the other apps and 13 unblock apps start the unblock flow, 3 adjust battery optimisation, 4 and
 * 10, 11 dismiss the battery, Tag and Wefunder cards for good, 7 the Tag shop, 8 create a schedule,
 * 9 start the free trial (yearly plan), 12 block apps (back to blocked mode).
 */
public final class HomeFragmentClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeFragmentClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.requireContext();
        switch (kind) {
            case 0:
            case 5:
            case 6:
                Intent stats = new Intent(context, StatsActivity.class);
                // Page 1 of the stats pager is "Time saved", page 0 "App usage".
                stats.putExtra("position", kind == 6 ? 1 : 0);
                fragment.startActivity(stats);
                return;
            case 1:
                AppUtils.openUrl(context, "https://wefunder.example/callaza/");
                return;
            case 2:
            case 13:
                UnblockedSchedules.getInstance(context).startUnblocking(context);
                return;
            case 3:
                fragment.startActivity(new Intent(context, BatteryOptimizationExplanationActivity.class));
                return;
            case 4:
                Prefs.putBoolean("hide_battery_optimization_layout", true, context);
                HomeFragment.setViewHidden(fragment.batteryOptimizationCard, true);
                return;
            case 7:
                AppUtils.openUrl(context, "https://www.shop.example/products/tag/");
                return;
            case 8:
                // Same rule as the Schedules tab: with "unblocked mode for schedule creation" on,
                // a barrier comes first while apps are blocked.
                if (AppConfig.getInstance(context).fullModeForScheduleCreation
                        && FocusMode.isEnabled(context)
                        && !ScheduleEditingUnlock.getInstance(context).editingUnlocked) {
                    AppUtils.showBarrierForSchedule(context);
                } else {
                    fragment.startActivity(new Intent(context, CreateOrEditScheduleActivity.class));
                }
                return;
            case 9:
                // The card shows only with the yearly package loaded; the button comes back on
                // when the purchase ends (PurchaseAnalyticsHandler).
                if (fragment.yearlyPackage != null) {
                    fragment.startFreeTrialButton.setEnabled(false);
                    PurchasesManager.getInstance(context).purchase2(fragment.requireActivity(),
                            fragment.yearlyPackage, new PurchaseAnalyticsHandler(fragment));
                }
                return;
            case 10:
                Prefs.putBoolean("hide_callaza_tag_layout", true, context);
                HomeFragment.setViewHidden(fragment.callazaTagLayout, true);
                return;
            case 11:
                Prefs.putBoolean("hide_wefunder_announcement_card", true, context);
                HomeFragment.setViewHidden(fragment.wefunderAnnouncementCard, true);
                return;
            case 12:
                FocusMode.setActive(context, false, true);
                // Schedules unblocked by a barrier block again, as when the phone locks.
                ScheduleManager.getInstance().onScreenStateChanged(context);
                ChangeModeAppWidgetProvider.sendUpdateBroadcast(context);
                // Observers of the mode (this tab among them) refresh their views.
                ItemsViewModel.setFlagValue(FocusMode.isActive(context));
                return;
            default:
                return;
        }
    }
}
