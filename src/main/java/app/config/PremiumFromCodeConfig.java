package app.config;

import android.content.Context;

import app.core.Prefs;

/**
 * Premium from a code or claimed referral months (premiumDays from startTimeSeconds; 30000 days
 * or more is lifetime) and the server's free trial (trialDays from trialStartSeconds).
 */
public final class PremiumFromCodeConfig {
    private static PremiumFromCodeConfig instance;
    private static final long DAY = 86400L;

    public int premiumDays;
    public long startTimeSeconds;
    public int trialDays;
    /** -1 when no trial started. */
    public long trialStartSeconds;
    public boolean notifiedTrialAlmostEnding;
    public boolean notifiedTrialEnded;

    private PremiumFromCodeConfig(Context context) {
        premiumDays = Prefs.contains(context, "premium_from_code_days") ? Prefs.getInt(context, "premium_from_code_days") : 0;
        startTimeSeconds = Prefs.contains(context, "premium_from_code_start") ? Prefs.getLong(context, "premium_from_code_start") : 0L;
        trialDays = Prefs.contains(context, "free_trial_total_days") ? Prefs.getInt(context, "free_trial_total_days") : 0;
        trialStartSeconds = Prefs.contains(context, "trial_started_utc") ? Prefs.getLong(context, "trial_started_utc") : -1L;
        notifiedTrialAlmostEnding = Prefs.getBoolean(context, "notified_trial_almost_ending");
        notifiedTrialEnded = Prefs.getBoolean(context, "notified_trial_ended");
    }

    public static synchronized PremiumFromCodeConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PremiumFromCodeConfig(context);
        }
        return instance;
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public void savePremiumDays(Context context, int days, boolean persist, boolean restart) {
        premiumDays = days;
        if (restart) {
            startTimeSeconds = nowSeconds();
        }
        if (persist) {
            Prefs.putInt(days, context, "premium_from_code_days");
            Prefs.putLong(startTimeSeconds, context, "premium_from_code_start");
        }
    }

    /** Adds days on top of premium that still runs, else starts the days from now. */
    public void addPremiumDays(Context context, int days) {
        if (isPremiumActive()) {
            savePremiumDays(context, premiumDays + days, true, false);
        } else {
            savePremiumDays(context, days, true, true);
        }
    }

    public void startPremiumTrial(Context context, long startSeconds, boolean persist) {
        trialStartSeconds = startSeconds;
        if (persist) {
            Prefs.putLong(startSeconds, context, "trial_started_utc");
        }
    }

    public void setTrialDays(Context context, int days) {
        trialDays = days;
        Prefs.putInt(days, context, "free_trial_total_days");
    }

    public boolean hasUsedCode() {
        return premiumDays > 0;
    }

    public boolean isPremiumActive() {
        return premiumDays > 0 && startTimeSeconds + premiumDays * DAY > nowSeconds();
    }

    public boolean hasExpiredPremium() {
        return hasUsedCode() && !isPremiumActive();
    }

    public int getDaysLeft() {
        if (!isPremiumActive()) {
            return 0;
        }
        return (int) ((startTimeSeconds + premiumDays * DAY - nowSeconds() + DAY - 1) / DAY);
    }

    /** Code premium that ends within a week. */
    public boolean isCodeRenewalDue(Context context) {
        return isPremiumActive() && premiumDays < 30000 && getDaysLeft() <= 7;
    }

    /** Whether the Home card that asks to renew code premium shows. */
    public boolean shouldShowPromo(Context context) {
        return isCodeRenewalDue(context);
    }

    /** A free trial that started and has not ended. */
    public boolean hasFreeTrial() {
        return trialStartSeconds > 0 && !hasTrialEnded();
    }

    public boolean hasTrialDaysSet() {
        return trialDays > 0;
    }

    public long getSecondsLeftOnTrial() {
        return trialStartSeconds + trialDays * DAY - nowSeconds();
    }

    public boolean hasTrialEnded() {
        return trialStartSeconds > 0 && hasTrialDaysSet() && getSecondsLeftOnTrial() <= 0;
    }
}
