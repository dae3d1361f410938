/*
 * Holds four untyped slots whose meaning depends on the role an instance plays. As a JSON callback
 * for a premium-code request, it reads a layout, a progress bar, an activity and a completion
 * callback from them. As a permission checker, it caches Boolean results in two of them. The slots
 * must hold the types each role casts to, or the casts throw ClassCastException. getInstance
 * lazily builds one shared instance in mode 0.
 */
package app.core2;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.callaza.beta.R;
import com.callaza.beta.activities.onboarding.RedeemPremiumCodeActivity;

import androidx.appcompat.app.AppCompatActivity;
import app.config.PremiumFromCodeConfig;
import app.core.ApiClient;
import app.core.AppInfoMapper;
import app.server.JsonResponseCallback;
import app.gate.AppUtils;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;

public final class Registry implements JsonResponseCallback {

    public static Registry instance;
    public static Registry fallbackInstance;

    public Object source;
    public Object map;
    public Object primary;
    public Object entries;

    // The mode selects which of the shared roles this instance is set up for.
    public Registry(int mode) {
        // Mode 8 fills all four slots with empty HashMaps. Every other mode, including the 0 that
        // getInstance uses, nulls the first three slots and gives entries an ArrayDeque.
        switch (mode) {
            case 8:
                this.source = new HashMap();
                this.map = new HashMap();
                this.primary = new HashMap();
                this.entries = new HashMap();
                return;
            default:
                this.source = null;
                this.map = null;
                this.primary = null;
                this.entries = new ArrayDeque();
                return;
        }
    }

    /**
     * Nothing is checked here, so the values must already have the types the later casts expect.
     */
    public Registry(Object source, Object map, Object primary, Object entries) {
        this.source = source;
        this.map = map;
        this.primary = primary;
        this.entries = entries;
    }

    public static synchronized Registry getInstance() {
        Registry registry;
        synchronized (Registry.class) {
            // Creating the instance under the class lock means concurrent first calls still share
            // one instance.
            if (instance == null) {
                instance = new Registry(0);
            }
            registry = instance;
        }
        return registry;
    }

    @Override
    public final void onResponse(org.json.JSONObject jSONObject) {
        RelativeLayout relativeLayout = (RelativeLayout) this.source;
        // The progress indicator is hidden before parsing, so it goes away even when parsing fails
        // below.
        ApiClient.hideProgress((ProgressBar) this.map, relativeLayout);
        String str = jSONObject.toString();
        Objects.requireNonNull(str);
        Log.d("PremiumCodeActivationServer", str);
        try {
            // free_days arrives as a string, so "7" grants 7 days, which are recorded and added to
            // the premium config. A missing key or non-numeric text lands in the catch, which
            // shows a support toast with the exception message and grants nothing.
            int parseInt = Integer.parseInt(jSONObject.getString("free_days"));
            String str2 = ((AppCompatActivity) this.primary).getString(R.string.you_now_have) + " " + parseInt + " " + ((AppCompatActivity) this.primary).getString(R.string.days_extra_premium);
            AppUtils.showToast(1, (AppCompatActivity) this.primary, str2);
            AppInfoMapper.recordFreeDays((AppCompatActivity) this.primary, parseInt);
            PremiumFromCodeConfig.getInstance((AppCompatActivity) this.primary).addPremiumDays((AppCompatActivity) this.primary, parseInt);
            Object obj = this.entries;
            // entries is optional: when it is null, the days are still granted but the screen
            // stays open. Otherwise onboarding advances, and outside onboarding the screen is
            // closed as if back was pressed.
            if (((androidx.camera.core.impl.LoadCompletedCallback) obj) != null) {
                RedeemPremiumCodeActivity redeemPremiumCodeActivity = (RedeemPremiumCodeActivity) ((androidx.camera.core.impl.LoadCompletedCallback) obj).target;
                if (redeemPremiumCodeActivity.isOnboarding) {
                    redeemPremiumCodeActivity.markPremiumCodeAsked();
                } else {
                    redeemPremiumCodeActivity.onBackPressed();
                }
            }
        } catch (org.json.JSONException | NumberFormatException e) {
            AppUtils.showToast(1, (AppCompatActivity) this.primary, ((AppCompatActivity) this.primary).getString(R.string.toast_error_please_contact_support) + " " + e.getLocalizedMessage());
        }
    }

    @Override
    public final void onError2(VolleyError error) {
        // A failed request only hides the progress indicator and shows no message.
        ApiClient.hideProgress((ProgressBar) this.map, (RelativeLayout) this.source);
    }

    public final boolean hasNetworkStatePermission(Context context) {
        // A null slot means the permission has not been checked yet. The result is then cached in
        // primary, so later calls skip the system check. The debug line is logged only when the
        // FirebaseMessaging tag is loggable at DEBUG.
        if (((Boolean) this.primary) == null) {
            this.primary = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
        }
        if (!((Boolean) this.primary).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.primary).booleanValue();
    }

    public final boolean hasWakeLockPermission(Context context) {
        // Same caching as the network-state check, but the WAKE_LOCK result is kept in map.
        if (((Boolean) this.map) == null) {
            this.map = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0);
        }
        if (!((Boolean) this.map).booleanValue() && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return ((Boolean) this.map).booleanValue();
    }
}
