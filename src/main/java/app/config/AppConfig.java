package app.config;

import android.content.Context;

import com.callaza.beta.model.User;
import com.google.gson.Gson;

import app.core.Prefs;

/**
 * The app's settings, read once from Prefs and kept in memory. Callers that change a field also
 * store it in Prefs under the key read here; the setters below do both.
 */
public final class AppConfig {
    private static AppConfig instance;

    public User user;
    /** -1 until the first start stamps it. */
    public int installVersionCode;
    public String latestVersion;
    public String registrationMethod;
    public String personalReferralCode;
    public String playStoreReferralUrl;
    public String freeUserAccountEmail;

    public boolean userHasCallazaTag;
    public boolean askedHasCallazaTag;
    public boolean addedToCallazaTagUsersMailerLite;
    public int lostCallazaTagCount;

    public boolean blockSettings;
    public boolean deviceAdmin;
    public boolean blockLogOut;
    public boolean logOutSso;
    public boolean fullModeForScheduleCreation;
    public boolean fullModeForLogOut;
    public boolean unlockAllAppsTogether;
    public boolean disableEmergencyMode;
    public boolean emergencyModeOn;
    public boolean askedHomeAppUsage;

    public boolean notificationWhenKeyPluggedIn;
    public boolean normalModeWhenCharging;
    public boolean checkPowerOnUnlock;
    public boolean colourInFocusMode;

    public boolean reminderIsOn;
    /** Millis between reminders to go back to blocked mode. */
    public long reminderTime;

    public boolean overrideDefaultThemeSetting;
    public boolean themeInLightMode;

    public boolean userImprovesCallaza;
    public boolean logAppData;
    public boolean shareUsageData;
    public boolean permissionAsked;
    public boolean shownNotificationPermission;
    public boolean notificationAlarmsOnboarding;
    public boolean scheduledDailyCheckAppBlock;
    public int initialScreenTimeEstimate;

    private AppConfig(Context context) {
        if (Prefs.contains(context, "User")) {
            user = new Gson().fromJson(Prefs.getString(context, "User"), User.class);
        }
        installVersionCode = readInt(context, "install_version_code", -1);
        latestVersion = readString(context, "latest_version", "");
        registrationMethod = readString(context, "registration_method", "");
        personalReferralCode = readString(context, "PERSONAL_REFERRAL_CODE", "");
        if (personalReferralCode.isEmpty()) {
            // Made once per install: the code the referral link carries and the server counts installs by.
            personalReferralCode = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            Prefs.putString(context, "PERSONAL_REFERRAL_CODE", personalReferralCode);
        }
        playStoreReferralUrl = readString(context, "PLAY_STORE_REFERRAL_URL", "");
        freeUserAccountEmail = readString(context, "FREE_USER_ACCOUNT_EMAIL", "");

        userHasCallazaTag = Prefs.getBoolean(context, "USER_HAS_CALLAZA_TAG");
        askedHasCallazaTag = Prefs.getBoolean(context, "ASKED_HAS_CALLAZA_TAG");
        addedToCallazaTagUsersMailerLite = Prefs.getBoolean(context, "ADDED_TO_CALLAZA_TAG_USERS_MAILER_LITE");
        lostCallazaTagCount = readInt(context, "LOST_CALLAZA_TAG_COUNT", 0);

        blockSettings = Prefs.getBoolean(context, "BLOCK_SETTINGS");
        deviceAdmin = Prefs.getBoolean(context, "DEVICE_ADMIN");
        blockLogOut = Prefs.getBoolean(context, "BLOCK_LOG_OUT");
        logOutSso = Prefs.getBoolean(context, "LOG_OUT_SSO");
        fullModeForScheduleCreation = Prefs.getBoolean(context, "FULL_MODE_FOR_SCHEDULE_CREATION");
        fullModeForLogOut = Prefs.getBoolean(context, "FULL_MODE_FOR_LOG_OUT");
        unlockAllAppsTogether = Prefs.getBoolean(context, "UNLOCK_ALL_APPS_TOGETHER");
        disableEmergencyMode = Prefs.getBoolean(context, "DISABLE_EMERGENCY_MODE");

        notificationWhenKeyPluggedIn = Prefs.getBoolean(context, "NOTIFICATION_WHEN_PLUGGED_IN");
        normalModeWhenCharging = Prefs.getBoolean(context, "NORMAL_MODE_WHEN_CHARGING");
        checkPowerOnUnlock = Prefs.getBoolean(context, "CHECK_POWER_ON_UNLOCK");
        colourInFocusMode = Prefs.getBoolean(context, "COLOUR_IN_FOCUS_MODE");

        reminderIsOn = Prefs.getBoolean(context, "reminder_is_on");
        reminderTime = Prefs.contains(context, "reminder_time") ? Prefs.getLong(context, "reminder_time") : 30 * 60000L;

        overrideDefaultThemeSetting = Prefs.getBoolean(context, "override_default_theme_setting");
        themeInLightMode = Prefs.getBoolean(context, "theme_in_light_mode");

        userImprovesCallaza = Prefs.getBoolean(context, "userImprovesCallaza");
        logAppData = Prefs.getBoolean(context, "logAppData");
        shareUsageData = logAppData;
        permissionAsked = Prefs.getBoolean(context, "permission_asked");
        shownNotificationPermission = Prefs.getBoolean(context, "shown_notification_permission");
        notificationAlarmsOnboarding = Prefs.getBoolean(context, "notification_alarms_onboarding");
        familyOnboarding = Prefs.getBoolean(context, "family_onboarding");
        scheduledDailyCheckAppBlock = Prefs.getBoolean(context, "SCHEDULED_DAILY_CHECK_APP_BLOCK");
        initialScreenTimeEstimate = readInt(context, "initial_screen_time_estimate", -1);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    /** Drops the loaded settings; the next getInstance reads them from Prefs again. */
    public static void reset() {
        instance = null;
    }

    private static int readInt(Context context, String key, int fallback) {
        return Prefs.contains(context, key) ? Prefs.getInt(context, key) : fallback;
    }

    private static String readString(Context context, String key, String fallback) {
        return Prefs.contains(context, key) ? Prefs.getString(context, key) : fallback;
    }

    public boolean hasUser() {
        return user != null;
    }

    public boolean isLoggedIn() {
        return hasUser();
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserHasCallazaTag(Context context, boolean value, boolean persist) {
        userHasCallazaTag = value;
        if (persist) {
            Prefs.putBoolean("USER_HAS_CALLAZA_TAG", value, context);
        }
    }

    /** The parent's family setup (activities/onboarding/family) is under way; false once it ends. */
    public boolean familyOnboarding;

    public void setOnboarding(Context context, boolean value, boolean persist) {
        familyOnboarding = value;
        if (persist) {
            Prefs.putBoolean("family_onboarding", value, context);
        }
    }

    /** Blocking of the Android Settings app; logChange also records it in analytics. */
    public void setBlockSettings(Context context, boolean value, boolean logChange, boolean persist) {
        blockSettings = value;
        if (persist) {
            Prefs.putBoolean("BLOCK_SETTINGS", value, context);
        }
        if (logChange) {
            app.libversion.Analytics.getInstance(context).setProperty(value, "settings blocked");
        }
    }

    public void setNotificationWhenPluggedIn(Context context, boolean value, boolean persist) {
        notificationWhenKeyPluggedIn = value;
        if (persist) {
            Prefs.putBoolean("NOTIFICATION_WHEN_PLUGGED_IN", value, context);
        }
    }

    public void setNormalModeWhenCharging(Context context, boolean value, boolean persist) {
        normalModeWhenCharging = value;
        if (persist) {
            Prefs.putBoolean("NORMAL_MODE_WHEN_CHARGING", value, context);
        }
    }
}
