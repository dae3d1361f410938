/*
 * Static Android helpers: showing the SetUnblockedModeDialog for the active schedule, turning
 * drawables into 300x300 bitmaps, building a plain-text device and account report, starting
 * activities for links, email, the home screen, unlocking and the widget, and querying display,
 * keyguard and installed-app state. Two public static fields, settingsActivity and vibrator, are
 * filled on first use and then shared by every caller in the process. openUrl, sendSupportEmail
 * and launchHomeApp add FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
 * from a non-Activity Context. openUrl and sendSupportEmail report a missing target activity
 * through showToast rather than throwing.
 */
package app.gate;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.InflateException;
import android.widget.Toast;

import com.callaza.beta.R;
import com.callaza.beta.activities.ChangeModeWidgetClickedActivity;
import com.callaza.beta.activities.MainActivity;
import com.callaza.beta.activities.settings.CallazaFamilyUnlockActivity;
import com.callaza.beta.model.Schedule;
import com.callaza.beta.model.User;

import app.barrier.BarrierManager;
import app.barrier.model.AppInfo;
import app.config.AppConfig;
import app.core.AppInfoMapper;
import app.config.PremiumFromCodeConfig;
import app.config.ScheduleEditingUnlock;
import app.config.SubscriptionConfig;
import app.config.FamilyConfig;
import app.core.Prefs;
import app.listeners.UnlockResultListener;
import app.server.JsonResponseCallback;
import formats.DateFormat;
import dialogs.SetUnblockedModeDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Declared abstract and holding only static members, so it is used without creating instances.
 */
public abstract class AppUtils {

    /**
     * Cache for getSettingsActivity; it stays null, and is resolved again on the next call,
     * whenever resolveActivityName returns null.
     */
    public static String settingsActivity;

    /**
     * With no active schedule the barrier falls back to type 3 and difficulty 2; otherwise both
     * values come from the schedule.
     */
    public static void showBarrierForSchedule(Context context) {
        Schedule activeSchedule = BarrierManager.getInstance().getActiveSchedule();
        if(activeSchedule == null) {
            showBarrier(context, 3, 2);
        } else {
            showBarrier(context, activeSchedule.getBarrierType(), activeSchedule.getBarrierDifficulty());
        }
    }

    public static void showBarrier(Context context, int barrierType, int barrierDifficulty) {
        // The pending flag is set before the dialog is constructed, so it is already true while
        // the dialog's constructor runs; the dialog instance itself is not kept here.
        ScheduleEditingUnlock.getInstance(context).unlockPending = true;
        new SetUnblockedModeDialog(context, barrierType, barrierDifficulty);
    }

    /**
     * Returns null only for a null drawable; every other path returns a new 300x300 bitmap, scaled
     * without filtering and without keeping the aspect ratio, so a 600x300 source is squeezed
     * horizontally.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {

        if(drawable == null) return null; //"If we don't have a drawable, return null."

        Bitmap bitmap = null;

        Log.i("Utils", "Converting drawable to Bitmap.");
        if (drawable instanceof BitmapDrawable) {
            //"First we check if the drawable we're using is a BitmapDrawable."
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A BitmapDrawable whose bitmap is null skips this shortcut and is drawn through the
            // canvas path below.
            if (bitmapDrawable.getBitmap() != null) {
                Log.i("Utils", "Returning the bitmap from the bitmap drawable");
                return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 300, 300, false);
            }
        }

        // Drawables with no intrinsic size report zero or negative values (a ColorDrawable reports
        // -1), so a 1x1 bitmap is used; a red ColorDrawable fills that one pixel, and the final
        // scaling turns it into a solid 300x300 red square.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            Log.i("Utils", "Intrinsic width or height <= 0");
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); //"Let's create a one pixel transparent bitmap."
        } else {
            Log.i("Utils", "Creating from intrinsic width and height.");
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888); //"Let's create a bitmap with the size of the drawable."
        }

        Canvas canvas = new Canvas(bitmap);//"Inside this bitmap we could use a canvas object to turn the drawable object into a bitmap."
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());//"Without bounds, the drawable might not draw any pixels."
        drawable.draw(canvas);//"We make the drawable draw the bitmap on the canvas."
        // Scaling happens after drawing, so the drawable renders at its own intrinsic size and
        // only the finished pixels are resized.
        return Bitmap.createScaledBitmap(bitmap, 300, 300, false);

    }

    /**
     * All Dates that format to the same DDMMYYYY text share one key, so the key changes only when
     * the formatted day changes.
     */
    public static String analyticsKey(Date date) {
        return "analytics_sent_string_" + DateUtils.format(DateFormat.DDMMYYYY, date);
    }
    /**
     * Builds a report in which each entry begins with "\n"; it reads several config singletons and
     * includes the registered user ID and email when a user is stored, so the text carries
     * personal data.
     */
    public static String buildDebugInfo(Context context) {
        PackageInfo packageInfo = null;
        String infoText = "";

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            infoText = "\n APP Package Name: " + context.getPackageName();
            infoText += "\n APP Version Name: " + packageInfo.versionName;
            infoText += "\n APP Version Code: " + packageInfo.versionCode;
            infoText += "\n";
        } catch (PackageManager.NameNotFoundException e) {
            // infoText is still empty here, so on failure the report starts with this single line
            // instead of the three package lines.
            infoText += "\nApp name not found";
        }

        infoText += "\n OS Version: " + System.getProperty("os.version") + " (" + android.os.Build.VERSION.INCREMENTAL + ")";
        infoText += "\n OS API Level: " + android.os.Build.VERSION.SDK_INT;
        infoText += "\n Device: " + android.os.Build.DEVICE;
        infoText += "\n Model (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
        infoText += "\n Manufacturer: " + android.os.Build.MANUFACTURER;
        infoText += "\n Other TAGS: " + android.os.Build.TAGS;

        // True only when SubscriptionConfig grants access and code-based premium is inactive, so
        // access that comes from a code is not counted as a store subscription.
        infoText +="\n Premium subscribed through Play Store: "+(SubscriptionConfig.getInstance(context).checkAccess(context) && !PremiumFromCodeConfig.getInstance(context).isPremiumActive());
        infoText +="\n Premium from code: "+ PremiumFromCodeConfig.getInstance(context).isPremiumActive();
        infoText += "\n Premium from code days: "+PremiumFromCodeConfig.getInstance(context).premiumDays;
        infoText += "\n Premium from code days left: "+PremiumFromCodeConfig.getInstance(context).getDaysLeft();

        infoText +="\n Has Calmpath Tag: "+ AppConfig.getInstance(context).userHasCallazaTag;

        // Screen size lines appear only for an Activity context; any other Context simply omits
        // them.
        if(context instanceof Activity) {
            infoText += "\n screenWidth: " + ((Activity) context).getResources().getDisplayMetrics().widthPixels;
            infoText += "\n screenHeight: " + ((Activity) context).getResources().getDisplayMetrics().heightPixels;
        }

        // True whenever the configuration reports any keyboard type other than KEYBOARD_NOKEYS.
        infoText += "\n Keyboard available: " + (context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS);
        infoText += "\n SD Card state: " + Environment.getExternalStorageState();

        if(AppConfig.getInstance(context).user != null) {
            User user = AppConfig.getInstance(context).user;
            infoText += "\n Registered User ID: " + user.getUserId();
            infoText += "\n Registered email: " + user.getEmail();
        }

        return infoText;
    }

    /**
     * The first non-null result of Prefs.resolveActivityName for the system settings intent is
     * cached in settingsActivity and returned on every later call.
     */
    public static String getSettingsActivity(Context context){
        if(settingsActivity == null) {
            settingsActivity = Prefs.resolveActivityName(context, new Intent(Settings.ACTION_SETTINGS));
        }

        return settingsActivity;
    }


    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the own package cannot be found, the current time is returned, so the value then
            // differs on each call.
            return System.currentTimeMillis();
        }
    }


    /**
     * Case-insensitive match of Build.MANUFACTURER against four fixed names; any other
     * manufacturer gives false.
     */
    public static boolean isOemRestrictive() {
        String manufacturer = android.os.Build.MANUFACTURER;
        return manufacturer.equalsIgnoreCase("samsung") ||
                manufacturer.equalsIgnoreCase("huawei") ||
                manufacturer.equalsIgnoreCase("oppo") ||
                manufacturer.equalsIgnoreCase("xiaomi");
    }

    public static boolean isAnyDisplayOff(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if(displayManager != null) {
            for (Display display : displayManager.getDisplays()) {
                // Any state other than STATE_ON, such as STATE_OFF or STATE_DOZE, counts as off;
                // with no display service or an empty display list the result is false.
                if(display.getState() != Display.STATE_ON) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty handles null, so null and "" give false before the pattern runs;
        // matches() requires the whole text to be an address.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void openUrl(Context context, String url) {
        if(url != null) {
            if(!url.startsWith("http://") && !url.startsWith("https://")) {
                throw new IllegalArgumentException("Url invalid: " + url);
            }

            if(Uri.parse(url) == null) {
                AppUtils.showToast(Toast.LENGTH_SHORT, context, context.getString(R.string.error_invalid_url));
            } else {
                Intent foppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                // non-Activity Context such as a service.
                foppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(foppIntent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.showToast(Toast.LENGTH_SHORT, context, context.getString(R.string.error_no_browser_available));
                } catch(SecurityException e) {
                    AppUtils.showToast(Toast.LENGTH_SHORT, context, context.getString(R.string.cant_open_link));
                }
            }
        }
    }

    /**
     * The listener is stored in the FamilyConfig singleton, replacing any earlier one, and the
     * access code request is sent before the unlock activity is started with the four texts as
     * extras under the keys below.
     */
    public static void startUnlockActivity(Activity context, String headerText,
                                           String descriptionText, String buttonText,
                                           String unblockingAttemptType, UnlockResultListener accessRequest,
                                           JsonResponseCallback responseListener) {
        FamilyConfig.getInstance(context).accessRequest = accessRequest;
        FamilyConfig.getInstance(context).sendAccessCode(context, responseListener);
        Intent intent = new Intent(context, CallazaFamilyUnlockActivity.class);
        intent.putExtra("com.callaza.beta.HEADER_TEXT", headerText);
        intent.putExtra("com.callaza.beta.DESCRIPTION_TEXT", descriptionText);
        intent.putExtra("com.callaza.beta.BUTTON_TEXT", buttonText);
        intent.putExtra("com.callaza.beta.UNBLOCKING_ATTEMPT_TYPE", unblockingAttemptType);
        context.startActivity(intent);
    }

    public static void sendSupportEmail(Context context, String subject, String emailContent) {
        // Subject and content go both into the extras and, as given, into the mailto query; the
        // chooser lets the user pick an email client, and with none installed a toast is shown.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, emailContent);
        intent.setData(Uri.parse("mailto:support@calmpath.example?subject=" + subject + "&body=" + emailContent));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_mail)));
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(Toast.LENGTH_SHORT, context, context.getString(R.string.error_no_email_clients));
        }
    }

    public static void showToast(int length, Context context, String message) {
        // Any length other than LENGTH_SHORT or LENGTH_LONG, such as a raw 3000, throws
        // IllegalArgumentException before anything is shown.
        if(length != Toast.LENGTH_SHORT && length != Toast.LENGTH_LONG) {
            throw new IllegalArgumentException("Length must be either Toast.LENGTH_SHORT or Toast.LENGTH_LONG");
        }
        // An InflateException from creating or showing the toast is swallowed, so a toast failure
        // is not passed to the caller.
        try {
            Toast toast = Toast.makeText(context, message, length);
            // Centering is applied only below API 30 (R); from R on, no gravity is set here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        } catch(InflateException ignored) {
        }
    }

    /**
     * Opens the home screen activity; if no activity handles the HOME intent, MainActivity is
     * started instead with the same NEW_TASK and CLEAR_TOP flags.
     */
    public static void launchHomeApp(Context context) {
        Log.i("Calmpath Utils", "Launching home app.");
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            Intent intentSupport = new Intent(context, MainActivity.class);
            intentSupport.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intentSupport);
        }
    }

    /**
     * Filled from the first Context passed to vibrate and reused afterwards; while the service is
     * unavailable it stays null and vibrate does nothing.
     */
    public static Vibrator vibrator;
    public static void vibrate(Context context, int milliseconds){
        if(vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        if(vibrator != null) {
            // API 26 (O) and later use a one-shot VibrationEffect at default amplitude; older
            // versions call the duration-only vibrate, with the int widened to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));

            } else {
                vibrator.vibrate(milliseconds);

            }
        }
    }

    /** Started from the home-screen widget: the same as tapping the widget's button. */
    public static void handleWidgetLaunch(Activity activity) {
        // Only starts the activity; the calling activity is left running.
        activity.startActivity(new Intent(activity, ChangeModeWidgetClickedActivity.class));
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as unlocked.
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** Battery optimisation exists from Android 6 (M). */
    public static boolean supportsBatteryOptimization() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The apps (AppInfo) of the list that are installed. */
    public static ArrayList filterInstalled(Context context, List list) {
        // The list is raw, so each element is cast to AppInfo and a non-AppInfo element throws
        // ClassCastException; installed apps keep their order, and an empty list gives an empty
        // result.
        ArrayList<AppInfo> installed = new ArrayList<>();
        for (Object item : list) {
            AppInfo app = (AppInfo) item;
            if (AppInfoMapper.isAppAvailable(context, app.packageName)) {
                installed.add(app);
            }
        }
        return installed;
    }
}
