package referrer;

import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import app.callaza.tasks.SwitchRunnable;
import app.runner.PriceUpdateTask;
import callbacks.ReferrerChecker;
import executor.BackgroundExecutor;

/**
 * Connection state of the install-referrer check. Once connected, the referrer URL (with the
 * Android ID) and the Android ID alone are sent to the server, the check is marked done in the
 * activity's preferences and the connection is closed.
 */
public final class ReferrerStateListener implements InstallReferrerStateListener {
    public final ReferrerChecker checker;
    public final InstallReferrerClient client;

    public ReferrerStateListener(ReferrerChecker checker, InstallReferrerClient client) {
        this.checker = checker;
        this.client = client;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            Log.d("InstallReferralChecker", "Install referrer not available: " + responseCode);
            return;
        }
        try {
            String referrerUrl = client.getInstallReferrer().getInstallReferrer();
            Log.d("InstallReferralChecker", "Referral URL: " + referrerUrl);
            // Type 27 is PriceUpdateTask's default branch: POST /install-referral.
            BackgroundExecutor.getInstance().execute(new PriceUpdateTask(this, 27, referrerUrl));
            BackgroundExecutor.getInstance().execute(new SwitchRunnable(this, 26));
            checker.activity.getPreferences(0).edit().putBoolean("checkedInstallReferrer", true).apply();
        } catch (RemoteException e) {
            Log.e("InstallReferralChecker", "Install referrer not read", e);
        }
        client.endConnection();
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        Log.d("InstallReferralChecker", "Install referrer service disconnected");
    }
}
