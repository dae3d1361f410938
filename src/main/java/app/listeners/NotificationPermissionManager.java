/*
 * Checks and requests the platform permissions the app relies on: usage stats, overlay drawing,
 * notification listener, post-notifications and device admin, plus a contacts check. Static
 * helpers send the user to the matching system settings screens, and an ask-again throttle is kept
 * in Prefs: postponePermissionCheck writes a next-allowed time and a times-asked counter, and
 * shouldAskPermission reads both back. Instance callbacks act on target, which is cast to a
 * Context, an AppCompatActivity or a CreateOrEditScheduleActivity depending on the callback. The
 * activity constructor also builds and shows a full-screen permission dialog kept in a static
 * field.
 */
package app.listeners;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;

import com.callaza.beta.R;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.onboarding.CreateFirstScheduleAccessActivity;
import com.callaza.beta.activities.onboarding.VitalPermissionActivity;
import com.callaza.beta.activities.settings.CreateOrEditScheduleActivity;
import com.callaza.beta.broadcast_receivers.MyDeviceAdminReceiver;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;

import org.json.JSONObject;

import app.config.ScheduleEditingUnlock;
import app.gate.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.glue.DismissClickListener;
import app.onboarding.OnboardingNavigator;
import app.server.JsonResponseCallback;
import app.tasks.DispatchTask;
import app.util.UsageAccessListener;
import app.core.FocusMode;
import app.core.Prefs;
import app.core.TimePickerHelper;
import androidx.core.content.ContextCompat;

public final class NotificationPermissionManager implements DayClickCallback, OnFailureListener, JsonResponseCallback {
   /**
    * Shared by every instance, so a newly constructed manager can dismiss the dialog an earlier
    * one left open.
    */
   public static Dialog dialog;
   /**
    * Set lazily by getInstance through the no-argument constructor, so its target is null;
    * onResponse, onError2 and onDayToggled read target and need an instance built with one.
    */
   public static NotificationPermissionManager instance;
   /**
    * Cast on use: onResponse and onError2 need a Context, and onDayToggled needs a
    * CreateOrEditScheduleActivity.
    */
   public Object target;
   /** The overlay-permission poll still running, if any; cleared once the user is back. */
   public Object pendingRequest;

   public NotificationPermissionManager() {
   }

   /**
    * Replaces any previous dialog with a new one and shows it at once, so it must run on the UI
    * thread with a live activity; touching outside the dialog does not close it.
    */
   public NotificationPermissionManager(AppCompatActivity activity) {
      this.target = activity;
      Log.i("Dialog", "CHECK FOR onResume 111");
      Dialog previous = dialog;
      if (previous != null) {
         // Dismissing a dialog whose window is already detached throws IllegalArgumentException;
         // it is ignored so the new dialog is still created.
         try {
            previous.dismiss();
         } catch (IllegalArgumentException e) {
         }
      }

      dialog = new Dialog((AppCompatActivity) this.target);
      dialog.setContentView(R.layout.notification_permission_dialog);
      dialog.setCanceledOnTouchOutside(false);
      Button cancelButton = (Button) dialog.findViewById(R.id.cancelButtonUserPermission);
      Button grantButton = (Button) dialog.findViewById(R.id.grantPermission);
      if (dialog.getWindow() != null) {
         WindowManager.LayoutParams params = new WindowManager.LayoutParams();
         params.copyFrom(dialog.getWindow().getAttributes());
         // -1 is MATCH_PARENT for both sizes and 17 is Gravity.CENTER, so the dialog fills the
         // window, and the transparent background replaces the default dialog backdrop.
         params.width = -1;
         params.height = -1;
         params.gravity = 17;
         dialog.getWindow().setAttributes(params);
         dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent);
      }

      cancelButton.setOnClickListener(new DismissClickListener(this, 7));
      grantButton.setOnClickListener(new ActionClickListener(this, 14));
      dialog.show();
   }

   public NotificationPermissionManager(Object target) {
      this.target = target;
   }

   /**
    * Picks the next screen and starts it as a fresh task.
    */
   public static void openPermissionActivity(NotificationPermissionManager manager, AppCompatActivity activity) {
      boolean hasAccess = hasOverlayAndUsageAccess(activity);
      Class<?> activityClass;
      // Example: onboardingFinished false with firstTimeUsingApp true opens the first-schedule
      // screen even when access is granted; otherwise MainActivity is chosen when overlay and
      // usage access are both granted, else VitalPermissionActivity.
      if (OnboardingNavigator.getInstance(activity).onboardingFinished || !OnboardingNavigator.getInstance(activity).firstTimeUsingApp) {
         if (hasAccess) {
            activityClass = MainActivity.class;
         } else {
            activityClass = VitalPermissionActivity.class;
         }
      } else {
         activityClass = CreateFirstScheduleAccessActivity.class;
      }

      Log.d("UserPermissions", "Opening activity " + activityClass);
      Intent intent = new Intent(activity, activityClass);
      // NEW_TASK together with CLEAR_TASK drops the current task's activities, so Back from the
      // new screen does not return here.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      activity.startActivity(intent);
   }

   /**
    * Both must hold; notification access and post-notification permission are not part of this
    * check.
    */
   public static boolean hasOverlayAndUsageAccess(Context context) {
      return hasUsageStatsAccess(context) && Settings.canDrawOverlays(context);
   }

   // Stores when the permission may be asked again and optionally counts how often it was asked
   public static void postponePermissionCheck(Context context, String key, int days, boolean countAsked) {
      // 86400000 ms is one day and the L suffix makes the product a long, so a large day count
      // doesn't overflow int; days 7 stores now plus 604,800,000. Zero days makes the check due at
      // once.
      Prefs.storeLong(days * 86400000L + System.currentTimeMillis(), context, key);
      if (countAsked) {
         // Each base key gets its own counter under this suffixed name; shouldAskPermission builds
         // the same name.
         String timesAskedKey = key.concat("CHECK_PERMISSION_TIMES_ASKED");
         int timesAsked;
         // A missing counter starts at 0, so the first counted call stores 1.
         if (Prefs.hasValue(context, timesAskedKey)) {
            timesAsked = Prefs.loadInt(context, timesAskedKey);
         } else {
            timesAsked = 0;
         }

         timesAsked++;
         Prefs.storeInt(timesAsked, context, timesAskedKey);
      }
   }

   public static NotificationPermissionManager getInstance() {
      if (instance == null) {
         instance = new NotificationPermissionManager();
      }

      return instance;
   }

   public static boolean hasContactsPermission(Context context) {
      // 0 is PackageManager.PERMISSION_GRANTED; any other result gives false.
      return ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0;
   }

   public static boolean isNotificationListenerEnabled(Context context) {
      // The secure setting holds all enabled listener components in one string; a substring test
      // on the package name decides, and a null setting means false.
      String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
      String packageName = context.getPackageName();
      return listeners != null && listeners.contains(packageName);
   }

   public static boolean hasPostNotificationsPermission(Context context) {
      // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices always count
      // as granted.
      return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0;
   }

   /**
    * Usage access is granted in system settings rather than as a runtime permission, so the app op
    * is queried; 0 is AppOpsManager.MODE_ALLOWED, so default or ignored modes count as not
    * granted.
    */
   public static boolean hasUsageStatsAccess(Context context) {
      boolean granted = false;
      try {
         ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
         AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
         if (appOps != null && appOps.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid,
               applicationInfo.packageName) == 0) {
            granted = true;
         }
      } catch (PackageManager.NameNotFoundException e) {
      }

      // A failed package lookup also leaves this false.
      return granted;
   }

   /**
    * Opens the system device-admin prompt for MyDeviceAdminReceiver, with one of two explanation
    * texts chosen by AppUtils.isOemRestrictive(); the result returns to the activity's
    * onActivityResult with request code 8.
    */
   public static void requestDeviceAdmin(BaseSettingsActivity activity) {
      Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
      intent.putExtra("android.app.extra.DEVICE_ADMIN", new ComponentName(activity, MyDeviceAdminReceiver.class));
      intent.putExtra("android.app.extra.ADD_EXPLANATION",
            AppUtils.isOemRestrictive() ? activity.getString(R.string.explanation_device_admin_chinese_oems_1)
                  : activity.getString(R.string.explanation_device_admin));
      activity.startActivityForResult(intent, 8);
   }

   /**
    * Shows a toast if the listener is already enabled; otherwise opens the listener settings list
    * with request code 1.
    */
   public static void requestNotificationAccess(AppCompatActivity activity) {
      if (isNotificationListenerEnabled(activity)) {
         AppUtils.showToast(0, activity, activity.getString(R.string.toast_notification_access_granted));
      } else {
         activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 1);
      }
   }

   /**
    * Same pattern with request code 2: the first intent names this package through a package: URI,
    * and if no activity accepts that form, the plain intent is sent instead.
    */
   public static void requestUsageAccess(Activity activity) {
      if (hasUsageStatsAccess(activity)) {
         AppUtils.showToast(0, activity, activity.getString(R.string.toast_usage_access_granted));
      } else {
         try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            // normalizeScheme lowercases the scheme part of the URI.
            intent.setData(Uri.parse("package:" + activity.getPackageName()).normalizeScheme());
            activity.startActivityForResult(intent, 2);
         } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 2);
         }
      }
   }

   // The same members under the names their callers use.
   public static void scheduleNextCheck(Context context, String key, int days, boolean countAsked) {
      postponePermissionCheck(context, key, days, countAsked);
   }

   /**
    * Despite the name, this only stores the postponement time and the optional counter, exactly as
    * postponePermissionCheck does.
    */
   public static void saveInt(Context context, String key, int days, boolean countAsked) {
      postponePermissionCheck(context, key, days, countAsked);
   }

   public static boolean shouldCheck(Context context, String key) {
      return shouldAskPermission(context, key);
   }

   /**
    * This and the next three aliases all test only overlay and usage access.
    */
   public static boolean hasPermission(Context context) {
      return hasOverlayAndUsageAccess(context);
   }

   public static boolean hasVitalPermissions(Context context) {
      return hasOverlayAndUsageAccess(context);
   }

   public static boolean hasAllVitalPermissions(Context context) {
      return hasOverlayAndUsageAccess(context);
   }

   public static boolean areAllPermissionsGranted(Context context) {
      return hasOverlayAndUsageAccess(context);
   }

   public static boolean hasUsageAccess(Context context) {
      return hasUsageStatsAccess(context);
   }

   /**
    * Tests the notification listener setting, not a runtime permission.
    */
   public static boolean isPermissionGranted(Context context) {
      return isNotificationListenerEnabled(context);
   }

   public static boolean isPostNotificationsGranted(Context context) {
      return hasPostNotificationsPermission(context);
   }

   public static void askForPermission(BaseSettingsActivity activity) {
      requestDeviceAdmin(activity);
   }

   public static void enableDeviceAdmin(BaseSettingsActivity activity) {
      requestDeviceAdmin(activity);
   }

   public static void openNotificationSettings(AppCompatActivity activity) {
      requestNotificationAccess(activity);
   }

   public static void requestPermission(AppCompatActivity activity) {
      requestNotificationAccess(activity);
   }

   /**
    * Routes exactly like openPermissionActivity; overlay access is not rechecked here apart from
    * that method's own test.
    */
   public static void onOverlayGranted(NotificationPermissionManager manager, AppCompatActivity activity) {
      openPermissionActivity(manager, activity);
   }

   /**
    * Both names only start watching for usage access; nothing is requested.
    */
   public final void refreshPermissions(AppCompatActivity activity) {
      watchUsageAccess(activity);
   }

   public final void requestMissingPermissions(AppCompatActivity activity) {
      watchUsageAccess(activity);
   }

   /**
    * Three counted asks stop all further asks, even after the stored time has passed; below that,
    * a stored time holds the ask back until it is reached, and a key with no stored time is due at
    * once. Example: count 2 with a time an hour ago gives true, and count 3 gives false.
    */
   public static boolean shouldAskPermission(Context context, String key) {
      String timesAskedKey = key.concat("CHECK_PERMISSION_TIMES_ASKED");
      if (Prefs.hasValue(context, timesAskedKey) && Prefs.loadInt(context, timesAskedKey) >= 3) {
         return false;
      }

      if (Prefs.hasValue(context, key)) {
         return System.currentTimeMillis() >= Prefs.loadLong(context, key);
      }

      return true;
   }

   @Override
   public final void onResponse(JSONObject response) {
      // Any successful response sets the flag; target must be a Context.
      Prefs.storeBoolean("PREMIUM_FROM_CODE_INITIAL_ROW_STORED", true, (Context) this.target);
   }

   /**
    * Registers a new app-op listener on each call while access is missing and none once it is
    * granted; the listener receives this manager, the AppOpsManager and the activity.
    */
   public final void watchUsageAccess(AppCompatActivity activity) {
      if (!hasUsageStatsAccess(activity)) {
         Log.d("UserPermissions", "Starting to watch for usage access granted");
         AppOpsManager appOps = (AppOpsManager) activity.getSystemService("appops");
         if (appOps != null) {
            appOps.startWatchingMode("android:get_usage_stats", activity.getPackageName(),
                  new UsageAccessListener(this, appOps, activity));
         }
      }
   }

   @Override
   public final void onError2(VolleyError error) {
      // Only a 404 sets the same flag as a success; a null error, a missing response or any other
      // status leaves it unchanged.
      if (error != null) {
         NetworkResponse details = error.networkResponse;
         if (details != null && details.statusCode == 404) {
            Prefs.storeBoolean("PREMIUM_FROM_CODE_INITIAL_ROW_STORED", true, (Context) this.target);
         }
      }
   }

   /**
    * Only logs the localized message; nothing is rethrown.
    */
   public final void onAnalysisFailed(Exception e) {
      Log.d("QR-Barrier", "Exception occured during analyzing: " + e.getLocalizedMessage());
   }

   @Override
   public final void onFailure(Exception e) {
      // Task failures go to the same logging path.
      onAnalysisFailed(e);
   }

   /**
    * With overlay access already granted, only a toast appears; otherwise the overlay settings
    * screen for this package opens with request code 3 and a DispatchTask is scheduled.
    */
   public final void requestOverlayPermission(AppCompatActivity activity) {
      if (Settings.canDrawOverlays(activity)) {
         AppUtils.showToast(0, activity, activity.getString(R.string.toast_overlay_permission_granted));
      } else {
         Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
         intent.setData(Uri.parse("package:" + activity.getPackageName()));
         activity.startActivityForResult(intent, 3);
         // new Handler() binds to the calling thread's Looper, so this must run on a thread that
         // has one, normally the main thread.
         Handler handler = new Handler();
         DispatchTask task = new DispatchTask(this, activity, handler, 25);
         // The task is the pending request until the user is back; it first runs after one second.
         this.pendingRequest = task;
         handler.postDelayed(task, 1000L);
      }
   }

   /**
    * While a schedule is being edited in focus mode and editing is still locked, removing a
    * selected day is refused and the barrier dialog shows instead; in every other case the day
    * flips and its button is redrawn. Example: with editing locked, selected day 3 opens the
    * dialog, while unselected day 3 becomes selected.
    */
   @Override
   public final void onDayToggled(Button button, int day) {
      CreateOrEditScheduleActivity activity = (CreateOrEditScheduleActivity) this.target;
      if (activity.isEditMode && FocusMode.isEnabled(activity) && !ScheduleEditingUnlock.getInstance(activity).editingUnlocked
            && (Boolean) activity.selectedDays.get(day)) {
         activity.showBarrierConfigDialog(activity.barrierType, activity.barrierDifficulty);
      } else {
         // Both branches unbox the day's entry, so selectedDays needs a non-null value for every
         // day passed in.
         activity.selectedDays.put(day, !(Boolean) activity.selectedDays.get(day));
         TimePickerHelper.updateDayButton(day, button, activity.selectedDays);
      }
   }
}
