package app.config;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Locale;

import app.core.ApiClient;
import app.core.Prefs;
import app.listeners.UnlockResultListener;
import app.server.JsonResponseCallback;

/**
 * Family control: the admin's e-mail and whether parental control is on; settings are then
 * unlocked only with the six-digit code sent to the admin.
 */
public final class FamilyConfig {
    private static FamilyConfig instance;

    public String adminEmail;
    public boolean parentalControlEnabled;

    private FamilyConfig(Context context) {
        adminEmail = Prefs.contains(context, "callaza_family_admin_email") ? Prefs.getString(context, "callaza_family_admin_email") : "";
        parentalControlEnabled = Prefs.getBoolean(context, "callaza_family_enabled");
    }

    public static synchronized FamilyConfig getInstance(Context context) {
        if (instance == null) {
            instance = new FamilyConfig(context);
        }
        return instance;
    }

    public void setParentalControlEnabled(Context context, boolean enabled, boolean persist) {
        parentalControlEnabled = enabled;
        if (persist) {
            Prefs.putBoolean("callaza_family_enabled", enabled, context);
        }
    }

    public void setAdminEmail(String email, boolean persist, Context context) {
        adminEmail = email;
        if (persist) {
            Prefs.putString(context, "callaza_family_admin_email", email);
        }
    }

    /** Told the outcome of the code screen (CallazaFamilyUnlockActivity) that is open now. */
    public UnlockResultListener accessRequest;
    /** The six-digit code last sent to the admin, and when it was made (valid ten minutes). */
    public String accessCode;
    public long codeGeneratedAt;

    /**
     * Makes a new six-digit code and asks the app's server to e-mail it to the admin address
     * (POST /family/access-code {email, code}); the reply goes to callback.
     */
    public void sendAccessCode(Context context, JsonResponseCallback callback) {
        accessCode = String.format(Locale.ROOT, "%06d", CODES.nextInt(1000000));
        codeGeneratedAt = System.currentTimeMillis();
        ApiClient.sendRequest(1, "https://family-api.example/api/v1/family/access-code",
                new String[]{"email", "code"}, new Object[]{adminEmail, accessCode}, context,
                true, "CallazaFamily", true, null, callback);
    }

    private static final SecureRandom CODES = new SecureRandom();
}
