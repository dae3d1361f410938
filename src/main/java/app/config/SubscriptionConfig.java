package app.config;

import android.content.Context;

import app.core.Prefs;

/**
 * Premium state: from the store subscription (entitlement "callaza_premium", pref
 * "CONFIG_PREMIUM", set by the purchase callbacks), from a premium code or referral days, or
 * during the free premium trial the server gives ({@link PremiumFromCodeConfig}). Every premium
 * check asks {@link #checkAccess}.
 */
public final class SubscriptionConfig {
    private static SubscriptionConfig instance;

    /** Premium through the store subscription. */
    public boolean configPremium;
    public boolean playStoreTrialStarted;

    private SubscriptionConfig(Context context) {
        configPremium = Prefs.getBoolean(context, "CONFIG_PREMIUM");
        playStoreTrialStarted = Prefs.getBoolean(context, "PLAY_STORE_TRIAL_STARTED");
    }

    public static synchronized SubscriptionConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SubscriptionConfig(context);
        }
        return instance;
    }

    public boolean checkAccess(Context context) {
        PremiumFromCodeConfig fromCode = PremiumFromCodeConfig.getInstance(context);
        return configPremium || fromCode.isPremiumActive() || (fromCode.hasFreeTrial() && fromCode.hasTrialDaysSet());
    }

    public boolean hasPremium(Context context) {
        return checkAccess(context);
    }

    public boolean isPremium(Context context) {
        return checkAccess(context);
    }

    public boolean hasFullAccess(Context context) {
        return checkAccess(context);
    }

    /** Whether notifications of whitelisted contacts are let through (premium). */
    public boolean accessCheckByNestedPurchaseCards(Context context) {
        return checkAccess(context);
    }

    /** Whether newly installed distracting apps are added to the schedules (premium). */
    public boolean checksNewApps(Context context) {
        return checkAccess(context);
    }
}
