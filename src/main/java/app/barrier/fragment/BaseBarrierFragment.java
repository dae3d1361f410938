package app.barrier.fragment;

import app.barrier.BarrierHost;
import app.barrier.BarrierManager;
import app.barrier.model.SoftwareBarrier;
import app.billing.ScheduleManager;
import app.config.ScheduleEditingUnlock;
import app.core.ApiClient;
import app.core.FocusMode;
import app.gate.AppUtils;
import app.gate.DateUtils;
import app.listeners.ActionClickListener;
import app.onboarding.UnblockManager;
import launcher.AppLauncher;
import app.libversion.Analytics;
import app.data.entity.AnalyticsParam;
import checks.NullChecks;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.camera.core.impl.HiddenNotificationStore;
import androidx.fragment.app.FragmentActivity;

import com.amplifyframework.datastore.generated.model.UnblockStatus;
import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.activities.AccessAppsActivity;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.widgets_callaza.ChangeModeAppWidgetProvider;

import java.util.ArrayList;

/**
 * Shared base for barrier challenges; subclasses set barrierType and call unlockBarrier once the
 * challenge is passed.
 */
public abstract class BaseBarrierFragment extends BarrierHost {
    public int barrierType = -1;
    public int difficulty = 2;
    public boolean extensionOverride = false;
    public RelativeLayout rootLayout;
    public Analytics tracker;

    /**
     * Order matters: the pending editing unlock wins over the extension override, which wins over
     * unblocking schedules, and each outcome is logged as a barrier override either way.
     */
    public final void unlockBarrier() {
        Log.d("BaseBarrierFragment", "Challenge done. Previous app package: " + AccessAppsActivity.previousAppPackage);
        AccessAppsActivity.debugLog += " BaseBarrierFragment barrier unblocked. Schedules to unblock size=" +
                UnblockedSchedules.getInstance(requireContext()).toUnblock.size() +
                ", schedules initialized=" + ScheduleManager.getInstance().initFailed +
                ", schedules size=" + ((ArrayList) ScheduleManager.getInstance().schedules).size() +
                ", unblocked schedules size=" + UnblockedSchedules.getInstance(requireContext()).unblocked.size() + "\n";
        if (ScheduleEditingUnlock.getInstance(requireContext()).unlockPending) {
            AccessAppsActivity.debugLog += " BaseBarrierFragment Unlocking editing config\n";
            ScheduleEditingUnlock.getInstance(requireContext()).unlockEditing(requireContext(), true);
        } else if (extensionOverride) {
            AccessAppsActivity.debugLog += " BaseBarrierFragment Unlocking extension\n";
            Analytics.getInstance(requireContext()).logEvent("barrier override chrome extension", new AnalyticsParam("barrier_name", NullChecks.getBarrierName(barrierType)));
        } else {
            AccessAppsActivity.debugLog += " BaseBarrierFragment unblocking apps. Size schedules to unblock=" + UnblockedSchedules.getInstance(requireContext()).toUnblock.size() + "\n";
            // Passes a copy of H so clearing H further down cannot alter the list being unblocked.
            UnblockedSchedules.getInstance(requireContext()).addUnblocked(requireContext(), new ArrayList<>(UnblockedSchedules.getInstance(requireContext()).toUnblock));
            if (FocusMode.isEnabled(requireContext())) {
                // Applied only when focus mode is already on, so it is refreshed rather than newly
                // switched on.
                FocusMode.setEnabled(getContext(), true, true);
            }
            HiddenNotificationStore.getInstance().showMissed(requireContext());
            ChangeModeAppWidgetProvider.sendUpdateBroadcast(requireContext());
        }
        Analytics.getInstance(requireContext()).logBarrierOverride(requireContext(), NullChecks.getBarrierName(barrierType));
        Analytics.getInstance(requireContext()).logCount("barrier overrides count", (double) 1.0f);
        AppUtils.vibrate(requireContext(), 300);
        // Without a host tracker this falls back to simply starting MainActivity.
        if (tracker != null) {
            AccessAppsActivity.debugLog += " AccessAppsActivity barrier unblocked. Schedules to unblock size=" +
                    UnblockedSchedules.getInstance((AccessAppsActivity) tracker.target).toUnblock.size() +
                    ", schedules initialized=" + ScheduleManager.getInstance().initFailed +
                    ", schedules size=" + ((ArrayList) ScheduleManager.getInstance().schedules).size() +
                    ", unblocked schedules size=" + UnblockedSchedules.getInstance((AccessAppsActivity) tracker.target).unblocked.size() + "\n";
            // H is cleared only after the unblock above has used its copy.
            UnblockedSchedules.getInstance((AccessAppsActivity) tracker.target).toUnblock.clear();
            // A pending extension unblock takes priority over the widget and previous-app routes.
            if (UnblockManager.getInstance().hasPendingUnblock) {
                AccessAppsActivity.debugLog += " Unblocking extension.\n";
                ((AccessAppsActivity) tracker.target).unblockCompleted = true;
                UnblockManager.getInstance().queryUnblockResult((AccessAppsActivity) tracker.target, UnblockStatus.success);
                // Reported once: the next barrier unblocks apps again.
                UnblockManager.getInstance().hasPendingUnblock = false;
                Intent mainIntent = new Intent((AccessAppsActivity) tracker.target, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((AccessAppsActivity) tracker.target).startActivity(mainIntent);
            } else if (AccessAppsActivity.startedFromWidget) {
                AccessAppsActivity.debugLog += " Unblock started from widget.\n";
                AppUtils.launchHomeApp((AccessAppsActivity) tracker.target);
                AccessAppsActivity.startedFromWidget = false;
            } else if (AccessAppsActivity.previousAppPackage != null) {
                Log.d("AccessAppsActivity", "Opening app that was in foreground before opening Calmora: " + AccessAppsActivity.previousAppPackage);
                AccessAppsActivity.debugLog += " Opening app " + AccessAppsActivity.previousAppPackage + " after unblocking.\n";
                // When the previous app cannot be launched, MainActivity is opened in its place.
                if (!AppLauncher.getInstance().launchApp((AccessAppsActivity) tracker.target, AccessAppsActivity.previousAppPackage)) {
                    AccessAppsActivity.debugLog += " Error launching app.\n";
                    Intent mainActivityIntent = new Intent((AccessAppsActivity) tracker.target, MainActivity.class);
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((AccessAppsActivity) tracker.target).startActivity(mainActivityIntent);
                }
            }
            // Resets the debug log to a fresh timestamped prefix once this unblock is finished.
            AccessAppsActivity.debugLog = DateUtils.now() + " -- ";
            ((AccessAppsActivity) tracker.target).onBackPressed();
            ((AccessAppsActivity) tracker.target).finish();
        } else {
            startActivity(new Intent(requireActivity(), MainActivity.class));
        }
    }

    /**
     * Falls back to difficulty 2 when no stored barrier item matches the type.
     */
    public final int getDifficultyFor(int i) {
        SoftwareBarrier findBarrierItem =
                BarrierManager.getInstance().findBarrierItem(requireContext(), i);
        return findBarrierItem != null ? findBarrierItem.difficultyLevel : 2;
    }

    /**
     * Example: type 4 at difficulty 3 gives "software_barrier_4_difficulty_3".
     */
    public final String getBarrierKey() {
        return "software_barrier_" + barrierType + "_" + "difficulty_" + difficulty;
    }

    public final void setBarrierType(int i) {
        Log.d("ChangeModeFragment-Test", "Setting barrier type to " + i);
        barrierType = i;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclasses without a rootLayout skip the insets and the info button.
        if (rootLayout != null) {
            FragmentActivity host = requireActivity();
            ApiClient.applyInsets(host, rootLayout);
            ImageButton moreInfoButton = rootLayout.findViewById(R.id.more_info_time_saved_button);
            moreInfoButton.setOnClickListener(new ActionClickListener(host, 26));
        }
    }
}
