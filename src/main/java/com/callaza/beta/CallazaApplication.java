package com.callaza.beta;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.onesignal.OneSignal;

/**
 * The app's process start: initialises the libraries that no screen starts (their manifest
 * initialisers are not part of this build).
 */
public class CallazaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
        // Push notifications and in-app messages (NotificationClickHandler, InAppMessageActionHandler).
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id));
        // ML Kit's barcode scanner (QR barrier).
        MlKitContext.initializeIfNeeded(this);
    }
}
