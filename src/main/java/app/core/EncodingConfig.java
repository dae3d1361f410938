package app.core;

import android.content.Context;

import com.onesignal.OneSignal;

/**
 * Hands the user's e-mail address to OneSignal (the push user's e-mail subscription) and marks
 * it sent ("SENT_EMAIL_TO_ONE_SIGNAL"), so MainStartupTask does it once.
 */
public final class EncodingConfig {
    private EncodingConfig() {
    }

    public static void sendEmailToOneSignal(Context context, String email) {
        OneSignal.getUser().addEmail(email);
        Prefs.putBoolean("SENT_EMAIL_TO_ONE_SIGNAL", true, context);
    }
}
