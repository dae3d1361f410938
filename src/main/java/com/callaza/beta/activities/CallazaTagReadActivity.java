/*
 * Handles a tag read and has no layout of its own. When the paired preference is not yet set, or
 * pairing was started from settings, it marks the tag as paired and opens the pairing-success
 * screen. Otherwise it records that the user owns a tag, resets shared app state and runs only the
 * first matching case: a pending unblock request, a pending schedule-editing unlock, current
 * schedules of barrier type 6, or none of these. The schedule cases add schedules to the unblocked
 * set and start the barrier override before opening MainActivity. onResume then closes the screen.
 */
package com.callaza.beta.activities;

import app.callaza.tasks.AppAccessChecker;

import app.callbacks.TagReadTask;

import android.content.Intent;
import android.os.Bundle;

import androidx.camera.core.impl.HiddenNotificationStore;

import com.amplifyframework.datastore.generated.model.UnblockStatus;
import com.google.android.gms.internal.measurement.UnblockedSchedules;
import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.PairCallazaTagActivity;
import com.callaza.beta.activities.onboarding.CallazaTagPairingSuccessfulActivity;
import com.callaza.beta.model.Schedule;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.libversion.Analytics;

import app.onboarding.ScheduleUnavailableException;
import app.onboarding.UnblockManager;

import app.core.FocusMode;
import app.core.Prefs;

import app.config.AppConfig;
import app.config.ScheduleEditingUnlock;

import app.billing.ScheduleManager;

import app.gate.AppUtils;

import executor.BackgroundExecutor;

import app.state.AppStateHolder;

import app.data.entity.AnalyticsParam;

public class CallazaTagReadActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * NEW_TASK with CLEAR_TOP clears activities above an existing MainActivity instead of adding
     * another copy on each tag read.
     */
    public final void openMainActivity() {
        Intent goToActivity = new Intent(this, MainActivity.class);
        goToActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToActivity);
    }

    /**
     * Does nothing unless focus mode is active. When it is, it calls setActive with both flags
     * true, tags analytics with the tag barrier name, adds one to the override count and calls
     * showMissed on the notification store.
     */
    public final void startBarrierOverride() {
        if (FocusMode.isActive(this)) {
            FocusMode.setActive(this, true, true);
            Analytics.getInstance(this).setTag(this, "Callaza Tag");
            Analytics.getInstance(this).increment("barrier overrides count", 1.0);
            HiddenNotificationStore.getInstance().showMissed(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // originFromSettings is a static flag. While it is true, even a paired tag takes the
        // pairing path below, which clears the flag again.
        if (Prefs.getBoolean(this, "callaza_tag_paired")
                && !PairCallazaTagActivity.originFromSettings) {
            if (!AppConfig.getInstance(this).userHasCallazaTag) {
                AppConfig.getInstance(this).setUserHasCallazaTag(this, true, true);
            }

            // This task is submitted again on every read for as long as the config flag stays
            // false.
            if (!AppConfig.getInstance(this).addedToCallazaTagUsersMailerLite) {
                BackgroundExecutor.getInstance().execute(new TagReadTask(this, 0));
            }

            //Added for analytics
            if (!Prefs.getBoolean(this, "HAS_TAG_SENT_TO_ANALYTICS")) {
                // The preference is written before the event is logged, so the event fires once
                // and never again while the preference stays set.
                Prefs.putBoolean("HAS_TAG_SENT_TO_ANALYTICS", true, this);
                Analytics.getInstance(this).logFlag(Boolean.TRUE, "has tag");
            }

            AppStateHolder.getInstance().reset();

            // The branch order sets priority. A pending unblock request wins over a pending
            // editing unlock, which wins over schedule-based unblocking, and only one branch runs
            // per read.
            if (UnblockManager.getInstance().hasPendingUnblock) {
                UnblockManager.getInstance().queryUnblockResult(this, UnblockStatus.success);
                // The flag is cleared after success is reported, so a later read does not report
                // the same request again.
                UnblockManager.getInstance().hasPendingUnblock = false;
                Analytics.getInstance(this).logEvent("barrier override chrome extension", new AnalyticsParam("barrier_name", "Callaza Tag"));
                openMainActivity();
            } else if (ScheduleEditingUnlock.getInstance(this).unlockPending) {
                ScheduleEditingUnlock.getInstance(this).unlockEditing(this, true);
                openMainActivity();
            } else if (ScheduleManager.getInstance().hasCurrentSchedulesOfType(6)) {
                ArrayList schedules = null;
                // When schedules are already queued, the whole queue is used only if at least one
                // entry has type 6; otherwise schedules stays null. For example, a queue with
                // types 2 and 6 is taken as a whole, but a queue with only type 2 gives null. With
                // an empty queue, the manager's current type-6 schedules are used instead.
                if (!UnblockedSchedules.getInstance(this).toUnblock.isEmpty()) {
                    boolean hasTagSchedule = false;
                    for (Object s : UnblockedSchedules.getInstance(this).toUnblock) {
                        if (((Schedule) s).getBarrierType() == 6) {
                            hasTagSchedule = true;
                            break;
                        }
                    }
                    if (hasTagSchedule) {
                        // The new ArrayList copies the queue, including entries of other types, so
                        // later changes to toUnblock do not alter the list that is passed on.
                        schedules = new ArrayList<>(UnblockedSchedules.getInstance(this).toUnblock);
                    }
                } else {
                    schedules = ScheduleManager.getInstance().getCurrentSchedulesByBarrierType(6);
                }

                // Null means no queued schedule had type 6, or the manager returned null. In that
                // case a toast says another barrier is in use and the screen closes without
                // unblocking anything.
                if (schedules == null) {
                    AppUtils.showToast(0, this, getString(R.string.toast_using_different_barrier));
                    onBackPressed();
                    return;
                }

                UnblockedSchedules.getInstance(this).addUnblocked(this, schedules);
                startBarrierOverride();

                // MainActivity opens unless AccessAppsActivity recorded a previous package and the
                // access checker now allows it. A null package always leads to MainActivity.
                boolean goToMainActivity = true;
                if (AccessAppsActivity.previousAppPackage != null) {
                    if (AppAccessChecker.getInstance().isAppAllowed(this, AccessAppsActivity.previousAppPackage)) {
                        goToMainActivity = false;
                    }
                }

                if (goToMainActivity) {
                    openMainActivity();
                }
            } else {
                // This fallback runs when no type-6 schedule is current. A
                // ScheduleUnavailableException counts as zero schedules, so it does not stop the
                // override. If focus mode is active and any schedule is current, none of them is
                // type 6, so the user gets the different-barrier toast and the screen closes.
                if (FocusMode.isActive(this)) {
                    ScheduleManager scheduleManager = ScheduleManager.getInstance();
                    int currentScheduleCount = 0;
                    try {
                        currentScheduleCount = scheduleManager.getCurrentSchedules().size();
                    } catch (ScheduleUnavailableException e) {
                        // Treated as having no current schedules
                    }
                    if (currentScheduleCount > 0) {
                        AppUtils.showToast(0, this, getString(R.string.toast_using_different_barrier));
                        onBackPressed();
                        return;
                    }
                }
                // The override runs only while focus mode is active. With it off, the home app is
                // launched instead of MainActivity.
                if (FocusMode.isActive(this)) {
                    startBarrierOverride();
                    openMainActivity();
                } else {
                    AppUtils.launchHomeApp(this);
                }
            }
        } else {
            // Clearing the static flag first stops the next read from being treated as a settings
            // pairing. The paired preference is written after the success screen is started, so
            // later reads take the branch above.
            PairCallazaTagActivity.originFromSettings = false;
            Intent goToActivity = new Intent(this, CallazaTagPairingSuccessfulActivity.class);
            goToActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goToActivity);
            Prefs.putBoolean("callaza_tag_paired", true, this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no onBackPressed override in this class, the default back handling runs on every
        // resume and closes the screen as soon as it shows, after onCreate has done all the work.
        onBackPressed();
    }
}
