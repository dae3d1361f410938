/*
 * Builds and refreshes the home tab. onCreateView inflates the layout, stores the views in fields,
 * and works out card visibility from preferences and subscription state. It also wires each button
 * to a click listener through an action code, starts background work, and observes shared
 * LiveData. onResume re-runs the state panels, background tasks and schedule card each time the
 * tab returns. The view fields stay null until onCreateView assigns them, so
 * updateLayoutVisibility, updateScheduleCard and updatePremiumCard must only run after it.
 */
package app.barrier;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import app.blocking.UnblockState;
import app.callbacks.MainActivityObserver;
import executor.BackgroundExecutor;
import app.config.AppConfig;
import app.config.BlockingTimers;
import app.config.PremiumFromCodeConfig;
import app.config.SubscriptionConfig;
import app.barrier.model.ItemsViewModel;
import app.billing.ScheduleManager;
import app.core.FocusMode;
import app.gate.AppUtils;
import app.libversion.Analytics;
import app.config.ConfigCallback;
import androidx.lifecycle.ViewModelProvider;
import app.listeners.BlockAppsManager;
import app.listeners.MultiCountDownTimer;
import app.onboarding.BlockedModeManager;
import app.onboarding.PurchasesManager;
import app.onboarding.ScheduleUnavailableException;
import com.google.android.gms.internal.measurement.UnblockedSchedules;
import app.ui.ActivityTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.custom_ui.PhoneUsagePieChart;
import com.callaza.beta.model.Schedule;

import java.util.ArrayList;
import java.util.Set;

/**
 * The header title comes from BarrierHost.setHeaderTitle, and every field below except the
 * constant is set during onCreateView.
 */
public class HomeFragment extends BarrierHost {

    /**
     * Raw value of the hide_callaza_tag_layout preference, which alone decides whether
     * callazaTagLayout is hidden.
     */
    public boolean hideCallazaTagLayoutSetting;
    /**
     * True when the user has subscription access or the same preference is set; it is applied to
     * startFreeTrialLayout, not to the tag layout.
     */
    public boolean hideCallazaTag;
    /**
     * Shows the battery card only when AppUtils reports a restrictive OEM and the user has not set
     * hide_battery_optimization_layout.
     */
    public boolean hideBatteryOptimizationCard;
    /**
     * Stays false only when the user has access, no Play Store trial has started and the card was
     * not dismissed.
     */
    public boolean hideWefunderAnnouncement;

    public TextView timeUsedTodayText;
    /**
     * Null until the purchase offerings are available; set in onCreateView.
     */
    public com.revenuecat.purchases.Package yearlyPackage;
    public Button startFreeTrialButton;

    public static final int DEFAULT_FLAG = 0;

    public RecyclerView blockedAppsRecycler;
    public RecyclerView upcomingScheduleAppsRecycler;

    public Button accessAppsButton;
    public Button unlockOtherAppsButton;

    public LinearLayout currentlyBlockedAppsLayout;
    public LinearLayout inUnblockedModeLayout;
    public LinearLayout upcomingScheduleLayout;
    public LinearLayout noActiveScheduleLayout;
    public LinearLayout batteryOptimizationCard;

    public TextView currentlyBlockedText;
    public TextView blockedBySchedule;
    public TextView upcomingScheduleNameText;
    public TextView upcomingScheduleStartTimeText;
    public TextView totalTimeSavedText;

    public FrameLayout callazaTagLayout;
    public FrameLayout startFreeTrialLayout;
    public FrameLayout wefunderAnnouncementCard;

    public PhoneUsagePieChart phoneUsageChart;
    public FrameLayout phoneUsageLayout;

    public LinearLayout countdownTimerLayout;

    public TextView schedulesUnblockedText;
    public TextView appsUnblockedCountdownText;
    public TextView blockedWhenPhoneLocksText;

    public TextView percentageTimeDayText;

    /** True hides the view (GONE), false shows it. */
    public static void setViewHidden(ViewGroup view, boolean shouldHide) {
        view.setVisibility(shouldHide ? GONE : VISIBLE);
    }

    /**
     * Stores the mode as 1 or 0 in the static UnblockState, then posts an ActivityTask to the view
     * pager so MainActivity reacts on the UI thread. MainActivityObserver must hold an activity
     * here; if its view pager is null, the mode is still stored but no task is posted.
     */
    public static void setMainActivityUnblocked(boolean shouldUnblock) {
        UnblockState.unblockedMode = shouldUnblock ? 1 : 0;

        MainActivity activity = MainActivityObserver.getInstance().activity;
        View viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.post( // Run on UI thread
                    new ActivityTask(2, 2, activity)
            );
        }
    }

    /**
     * Exactly one of four panels ends up visible. shouldUnblock true shows only the unblocked
     * panel; otherwise zero active schedules shows the no-schedule panel; otherwise the upcoming
     * panel shows when no current schedules are found and the blocked-apps panel when some are.
     * Example: shouldUnblock false, 2 active, lookup throws, so the count is 0 and the upcoming
     * panel shows.
     */
    public final void updateLayoutVisibility(boolean shouldUnblock) {
        int currentSchedulesCount = ScheduleManager.getInstance().countActiveSchedules();
        boolean noCurrentSchedule = (currentSchedulesCount == 0);

        ScheduleManager schedulesManager = ScheduleManager.getInstance();
        int allSchedulesCount = 0;
        // A ScheduleUnavailableException is counted as zero schedules, not passed on.
        try {
            allSchedulesCount = schedulesManager.getCurrentSchedules().size();
        } catch (ScheduleUnavailableException e) {
            // no schedules
        }
        boolean anySchedulesCreated = (allSchedulesCount > 0);

        inUnblockedModeLayout.setVisibility(shouldUnblock ? VISIBLE : GONE);
        noActiveScheduleLayout
                .setVisibility(!shouldUnblock && noCurrentSchedule ? VISIBLE : GONE);
        upcomingScheduleLayout
                .setVisibility(!noCurrentSchedule && !shouldUnblock && !anySchedulesCreated ? VISIBLE : GONE);
        currentlyBlockedAppsLayout
                .setVisibility(noCurrentSchedule || shouldUnblock || !anySchedulesCreated ? GONE : VISIBLE);
    }

    /**
     * Fills the unblocked-mode card: the unlock button, the label naming what is unblocked, and
     * either a countdown or a text saying when apps are blocked again.
     */
    public final void updateScheduleCard() {
        int allSchedulesQty = 0;
        try {
            allSchedulesQty = ScheduleManager.getInstance().getCurrentSchedules().size();
        } catch (ScheduleUnavailableException e) {
            // no schedules
        }

        // Show unlock other apps button if not all schedules are activated
        boolean allSchedulesActivated =
                allSchedulesQty == UnblockedSchedules.getInstance(requireContext()).unblocked.size();

        unlockOtherAppsButton.setVisibility(
                allSchedulesActivated
                ? GONE : VISIBLE
        );

        final Set<Schedule> currentSetOfSchedules =
                UnblockedSchedules.getInstance(requireContext()).unblocked;
        // Copied into a list so the single schedule can be read with get(0).
        final ArrayList<Schedule> currentSchedules =
                new ArrayList<>(currentSetOfSchedules);

        final String countdownTimeStr;
        int schedulesQty = currentSchedules.size();

        // Label rule: more than one gives the count plus the lowercase word, for example 3 gives
        // "3 schedules"; exactly one gives that schedule's name; none gives the unknown string.
        if (schedulesQty > 1) {
            countdownTimeStr =
                    schedulesQty
                            + " " + getString(R.string.schedules_lowercase);
        } else {
            countdownTimeStr =
                    schedulesQty > 0
                    ? currentSchedules.get(0).getScheduleName()
                    : getString(R.string.unknown);
        }
        schedulesUnblockedText.setText(countdownTimeStr);

        // Schedules with barrier type 7 are ended by unplugging the charger
        UnblockedSchedules scheduleStore = UnblockedSchedules.getInstance(requireContext());
        ArrayList<Schedule> stopChargingSchedules = new ArrayList<>();
        for (Schedule schedule : scheduleStore.unblocked) {
            if (schedule.getBarrierType() == 7) {
                stopChargingSchedules.add(schedule);
            }
        }

        // Any unblocked schedule of type 7 takes priority, so the charging message is shown
        // whatever the timer settings are.
        if (stopChargingSchedules.isEmpty()) {
            // The countdown is chosen when focusModeSetBackMode is 1 or askedHomeAppUsage is set;
            // otherwise the phone-lock message is shown.
            if (BlockingTimers.getInstance(requireActivity()).focusModeSetBackMode == 1
                    || AppConfig.getInstance(requireActivity()).askedHomeAppUsage
            ) {
                countdownTimerLayout.setVisibility(View.VISIBLE);
                blockedWhenPhoneLocksText.setVisibility(GONE);

                // Milliseconds until apps are blocked again; a deadline already past gives a
                // negative value, which the next line clamps, for example -5000 becomes 0.
                long timeLeft = BlockedModeManager.getInstance(requireContext())
                        .getBackToBlockedTime(requireContext())
                        - System.currentTimeMillis();
                timeLeft = Math.max(0, timeLeft);

                // Each call that passes this check builds and starts a new MultiCountDownTimer in
                // mode 1 for this fragment with the clamped time.
                if (!FocusMode.isBlocked(requireContext())) {
                    // Only show countdown when not in blocked mode
                    new MultiCountDownTimer(this, timeLeft, 1).start();
                }
            } else {
                // Apps are blocked again when the phone locks
                countdownTimerLayout.setVisibility(GONE);
                blockedWhenPhoneLocksText.setVisibility(VISIBLE);

                blockedWhenPhoneLocksText.setText(getString(R.string.description_reblock_apps_when_phone_locks));
            }
        } else {
            // There are Stop Charging schedules
            countdownTimerLayout.setVisibility(GONE);
            blockedWhenPhoneLocksText.setVisibility(VISIBLE);

            blockedWhenPhoneLocksText.setText(getString(R.string.description_reblock_apps_when_stop_charging));
        }
    }

    /**
     * Shows the free-trial card from the package's trial data. A null package hides the card and
     * returns. Without access, the card is hidden when freeTrialDays returns -1 and shown
     * otherwise. With access, the visibility is left as it was. Called directly when the package
     * is known, or later through the offerings listener.
     */
    public final void updatePremiumCard(com.revenuecat.purchases.Package packageX) {
        if (packageX == null) {
            setViewHidden(startFreeTrialLayout, true);
            return;
        }

        if (!SubscriptionConfig.getInstance(requireContext()).checkAccess(requireContext())) {
            boolean freeTrialDaysNotPresent =
                    PurchasesManager.getInstance(requireContext()).freeTrialDays(packageX) == -1;
            setViewHidden(startFreeTrialLayout, freeTrialDaysNotPresent);
        }
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_fragment, container, false);

        String title = getString(R.string.home);
        setHeaderTitle(view.findViewById(R.id.header), title);

        Handler handler = new Handler(requireActivity().getMainLooper());

        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(requireActivity());
        // This same preference also feeds hideCallazaTag below, together with subscription access.
        hideCallazaTagLayoutSetting =
                prefs
                .getBoolean("hide_callaza_tag_layout", false);

        // The preference is read again here and combined with subscription access, so this flag
        // can be true while the tag-layout flag is false.
        hideCallazaTag = SubscriptionConfig.getInstance(requireActivity()).checkAccess(requireActivity()) ||
                PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getBoolean("hide_callaza_tag_layout", false);

        hideBatteryOptimizationCard =
                !AppUtils.isOemRestrictive()
                || PreferenceManager.getDefaultSharedPreferences(requireActivity())
                .getBoolean("hide_battery_optimization_layout", false);

        // Example: access true and trial started true make the inner condition false, so the card
        // is hidden.
        hideWefunderAnnouncement =
                !(SubscriptionConfig.getInstance(requireContext()).checkAccess(requireContext()) &&
                        !SubscriptionConfig.getInstance(requireContext()).playStoreTrialStarted &&
                        !PreferenceManager.getDefaultSharedPreferences(requireActivity())
                                .getBoolean("hide_wefunder_announcement_card", false));

        blockedAppsRecycler =
                (RecyclerView) view.findViewById(R.id.blocked_apps_horizontal_recycler_view);
        upcomingScheduleAppsRecycler =
                (RecyclerView) view.findViewById(R.id.upcoming_schedule_apps_horizontal_recycler_view);

        blockedBySchedule = (TextView) view.findViewById(R.id.blocked_by_schedule);

        totalTimeSavedText = (TextView) view.findViewById(R.id.total_time_saved);
        phoneUsageLayout = (FrameLayout) view.findViewById(R.id.phone_usage_layout);

        currentlyBlockedText = (TextView) view.findViewById(R.id.currently_blocked);

        timeUsedTodayText = (TextView) view.findViewById(R.id.time_used_today);
        percentageTimeDayText = view.findViewById(R.id.percentageTimeDay);

        upcomingScheduleStartTimeText =
                (TextView) view.findViewById(R.id.upcoming_schedule_start_time);
        upcomingScheduleNameText =
                (TextView) view.findViewById(R.id.upcoming_schedule_name);

        accessAppsButton =
                (Button) view.findViewById(R.id.btn_access_apps);

        currentlyBlockedAppsLayout =
                (LinearLayout) view.findViewById(R.id.currently_blocked_apps_layout);
        inUnblockedModeLayout =
                (LinearLayout) view.findViewById(R.id.in_unblocked_mode_layout);
        upcomingScheduleLayout =
                (LinearLayout) view.findViewById(R.id.upcoming_schedule_layout);
        noActiveScheduleLayout =
                (LinearLayout) view.findViewById(R.id.no_active_schedule_layout);
        batteryOptimizationCard =
                (LinearLayout) view.findViewById(R.id.battery_optimization_card);

        appsUnblockedCountdownText =
                (TextView) view.findViewById(R.id.apps_unblocked_countdown_timer);
        blockedWhenPhoneLocksText =
                (TextView) view.findViewById(R.id.blocked_when_phone_locks);

        callazaTagLayout = (FrameLayout) view.findViewById(R.id.callaza_tag_layout);
        startFreeTrialLayout = (FrameLayout) view.findViewById(R.id.start_free_trial_layout);
        wefunderAnnouncementCard = (FrameLayout) view.findViewById(R.id.wefunder_announcement_card);

        countdownTimerLayout = (LinearLayout) view.findViewById(R.id.countdown_timer_layout);

        unlockOtherAppsButton = (Button) view.findViewById(R.id.btn_unlock_other_apps);
        schedulesUnblockedText = (TextView) view.findViewById(R.id.schedules_unblocked);

        Button moreUsageStats = (Button) view.findViewById(R.id.btn_more_usage_stats);
        Button blockAppsButton = (Button) view.findViewById(R.id.btn_block_apps);
        Button callazaTagButton = (Button) view.findViewById(R.id.btn_callaza_tag);
        Button createScheduleButton = (Button) view.findViewById(R.id.btn_create_schedule);
        Button adjustBatteryOptimizationButton =
                (Button) view.findViewById(R.id.btn_adjust_battery_optimization);
        Button batteryOptimizationDoneButton =
                (Button) view.findViewById(R.id.btn_battery_optimization_done);

        ImageButton hideCallazaTagButton = (ImageButton) view.findViewById(R.id.hide_callaza_tag);
        ImageButton hideWefunderButton = (ImageButton) view.findViewById(R.id.hide_wefunder_announcement);

        LinearLayout phoneUsageToday = (LinearLayout) view.findViewById(R.id.phone_usage_today);

        startFreeTrialButton = (Button) view.findViewById(R.id.btn_start_free_trial);

        View premiumBenefit1 = view.findViewById(R.id.premium_benefit_1);
        // Each benefit row is an include that reuses the benefit_text_view id, so each lookup is
        // scoped to its own include root.
        TextView premiumBenefit1TextView = premiumBenefit1.findViewById(R.id.benefit_text_view);

        View premiumBenefit3 = view.findViewById(R.id.premium_benefit_2);
        TextView premiumBenefit2TextView = premiumBenefit3.findViewById(R.id.benefit_text_view);

        View premiumBenefit4 = view.findViewById(R.id.premium_benefit_3);
        TextView premiumBenefit3TextView = premiumBenefit4.findViewById(R.id.benefit_text_view);

        LinearLayout premiumFromCodeRenewalWarning =
                view.findViewById(R.id.premium_from_code_renewal_warning_layout);
        // Both premium-from-code layouts contain a button_renew_now id, so each button is looked
        // up inside its own layout.
        TextView premiumSubsEndingSoon = premiumFromCodeRenewalWarning.findViewById(R.id.premium_subs_ending_soon);
        Button renewNow = premiumFromCodeRenewalWarning.findViewById(R.id.button_renew_now);

        LinearLayout premiumFromCodeEndedLayout =
                view.findViewById(R.id.premium_from_code_ended_layout);
        Button renewNowEnded = premiumFromCodeEndedLayout.findViewById(R.id.button_renew_now);

        Button wefunderLearnMore = (Button) view.findViewById(R.id.btn_wefunder_learn_more);

        // Looked up by the store product identifier with its base plan; null when offerings are
        // not loaded yet.
        yearlyPackage = PurchasesManager.getInstance(requireContext())
                .findPackage("callaza_subscription_yearly:p1y");
        if (yearlyPackage == null) {
            // Offerings might be not fetched yet
            // Get them and try update the card again
            // Analytics is this tab's offerings listener: it updates the card or tracks the error
            PurchasesManager.getInstance(requireContext()).fetchOfferings(new Analytics(this, 0));
        } else {
            // Offerings are already loaded, so the card is updated at once with no fetch.
            updatePremiumCard(yearlyPackage);
        }

        premiumBenefit1TextView.setText(
                getString(R.string.premium_benefit_1_home_fragment)
        );
        premiumBenefit2TextView.setText(
                getString(R.string.premium_benefit_2_home_fragment)
        );
        premiumBenefit3TextView.setText(
                getString(R.string.premium_benefit_3_home_fragment)
        );

        // OnClick Listeners
        moreUsageStats.setOnClickListener(new HomeFragmentClickListener(this, 0));
        // The integer picks the behavior in HomeFragmentClickListener; codes 0 to 12 are each
        // given to exactly one view here, so reusing a code would give two views the same action.
        phoneUsageToday.setOnClickListener(new HomeFragmentClickListener(this, 5));
        totalTimeSavedText.setOnClickListener(new HomeFragmentClickListener(this, 6));

        callazaTagButton.setOnClickListener(new HomeFragmentClickListener(this, 7));
        createScheduleButton.setOnClickListener(new HomeFragmentClickListener(this, 8));

        startFreeTrialButton.setOnClickListener(new HomeFragmentClickListener(this, 9));
        hideCallazaTagButton.setOnClickListener(new HomeFragmentClickListener(this, 10));
        hideWefunderButton.setOnClickListener(new HomeFragmentClickListener(this, 11));

        blockAppsButton.setOnClickListener(new HomeFragmentClickListener(this, 12));

        // The same listener class serves both renew buttons, with mode 1 for the ending-soon
        // warning and mode 0 for the ended layout.
        renewNow.setOnClickListener(new HomeRenewClickListener(this, 1));
        renewNowEnded.setOnClickListener(new HomeRenewClickListener(this, 0));

        wefunderLearnMore.setOnClickListener(new HomeFragmentClickListener(this, 1));

        unlockOtherAppsButton.setOnClickListener(new HomeFragmentClickListener(this, 2));
        adjustBatteryOptimizationButton.setOnClickListener(new HomeFragmentClickListener(this, 3));
        batteryOptimizationDoneButton.setOnClickListener(new HomeFragmentClickListener(this, 4));

        // Example: 5 days left gives the ends-in string, a space, 5, a space, then the days
        // string.
        premiumSubsEndingSoon.setText(
                getString(R.string.your_subscription_ends_in) + " " +
                        PremiumFromCodeConfig.getInstance(requireContext()).getDaysLeft() +
                        " " + getString(R.string.days)
        );

        // Set layout manager (horizontal linear layout)
        blockedAppsRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        );
        upcomingScheduleAppsRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        );

        // Mode 1 is also run again on every onResume.
        BackgroundExecutor.get().execute(new HomeFragmentTask(this, 1));

        // The argument is true when focus mode is not blocking, which selects the unblocked panel.
        updateLayoutVisibility(!FocusMode.isBlocked(requireContext()));

        // Scoped to the activity, so this fragment gets the same ItemsViewModel instance as other
        // fragments of that activity.
        ViewModelProvider factory = new ViewModelProvider(requireActivity());
        ItemsViewModel viewModel = factory.get(ItemsViewModel.class);

        ConfigCallback configCallback = ConfigCallback.getInstance();
        // The shared singleton creates its LiveData lazily, so it is created here on first use and
        // reused afterwards.
        if (configCallback.flagLive == null) {
            configCallback.flagLive = new MutableLiveData<>();
        }
        // Observing with the view lifecycle owner stops updates once this view is destroyed, so a
        // later view of the same fragment does not get two observers.
        configCallback.flagLive.observe(
                getViewLifecycleOwner(),
                new BarrierManager(this)
        );

        viewModel.itemsLive.observe(
                getViewLifecycleOwner(),
                new BlockAppsManager(this, 2)
        );

        // First use of the flags computed above; onResume applies the first two again.
        setViewHidden(callazaTagLayout, hideCallazaTagLayoutSetting);
        setViewHidden(startFreeTrialLayout, hideCallazaTag);
        setViewHidden(wefunderAnnouncementCard, hideWefunderAnnouncement);

        // The renewal warning shows only when PremiumFromCodeConfig says the promo should be
        // shown.
        setViewHidden(
                premiumFromCodeRenewalWarning,
                !PremiumFromCodeConfig.getInstance(requireContext())
                        .shouldShowPromo(requireContext())
        );

        PremiumFromCodeConfig premiumFromCodeConfig = PremiumFromCodeConfig.getInstance(requireContext());
        Context context = requireContext();
        boolean showCodeEnded;
        // The ended card needs a used code and no current access.
        if (premiumFromCodeConfig.hasUsedCode()
                && !SubscriptionConfig.getInstance(context).checkAccess(context)) {
            long startSeconds = premiumFromCodeConfig.startTimeSeconds;
            // Premium from a code ended at most 30 days ago
            showCodeEnded = premiumFromCodeConfig.premiumDays * 86400L + startSeconds
                    >= System.currentTimeMillis() / 1000L - 30 * 86400L;
        } else {
            showCodeEnded = false;
        }
        setViewHidden(premiumFromCodeEndedLayout, !showCodeEnded);

        setViewHidden(batteryOptimizationCard, hideBatteryOptimizationCard);

        return view;
    }

    /**
     * Runs after onCreateView each time the tab returns, refreshing what may have changed while it
     * was away.
     */
    @Override
    public final void onResume() {
        super.onResume();

        updateLayoutVisibility(!FocusMode.isBlocked(requireContext()));

        BackgroundExecutor.get().execute(new HomeFragmentTask(this, 1));

        if (phoneUsageChart != null) {
            // The chart stored from an earlier run is taken out of its layout before
            // HomeFragmentTask mode 0 is queued below.
            phoneUsageLayout.removeView(phoneUsageChart);
        }

        BackgroundExecutor.get().execute(new HomeFragmentTask(this, 0));

        // Called only here, not in onCreateView; onResume always follows view creation, so the
        // fields it uses are set.
        updateScheduleCard();

        // These flags are not recomputed here, so a preference changed after the view was created
        // only takes effect once the view is built again.
        setViewHidden(callazaTagLayout, hideCallazaTagLayoutSetting);
        setViewHidden(startFreeTrialLayout, hideCallazaTag);
    }
}
