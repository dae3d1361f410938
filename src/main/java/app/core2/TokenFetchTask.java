/*
 * When called, returns a new SubscriptionManager built from the constructor's values plus a
 * TokenStore shared process-wide through a weak reference. The store is looked up under the
 * TokenStore class lock and recreated only when no live instance remains. As a result, concurrent
 * tasks get the same store for as long as it stays reachable.
 */
package app.core2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import common.PreferencesQueue;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenFetchTask implements Callable {
    public final Context context;
    public final ScheduledExecutorService executor;
    public final FirebaseMessaging messaging;
    public final androidx.camera.core.impl.HiddenNotificationStore factory;
    public final androidx.appcompat.widget.w_2 appSettings;

    public TokenFetchTask(Context context, androidx.appcompat.widget.w_2 appSettings, androidx.camera.core.impl.HiddenNotificationStore factory, FirebaseMessaging firebaseMessaging, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        this.context = context;
        this.executor = scheduledThreadPoolExecutor;
        this.messaging = firebaseMessaging;
        this.factory = factory;
        this.appSettings = appSettings;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledExecutorService scheduledExecutorService = this.executor;
        FirebaseMessaging firebaseMessaging = this.messaging;
        androidx.camera.core.impl.HiddenNotificationStore factory = this.factory;
        androidx.appcompat.widget.w_2 appSettings = this.appSettings;
        TokenStore instance;
        synchronized (TokenStore.class) {
            // The weak reference lets the store be garbage collected once nothing else holds it. A
            // cleared or never-set reference leads to a fresh store.
            WeakReference weakReference = TokenStore.instanceRef;
            TokenStore store = null;
            if (weakReference != null) {
                store = (TokenStore) weakReference.get();
            }
            if (store == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new TokenStore(sharedPreferences, scheduledExecutorService);
                // The queue is backed by the "com.google.android.gms.appid" preferences file. It
                // is assigned under the store's own lock, the same lock that getToken holds while
                // reading it.
                synchronized (store) {
                    store.store = PreferencesQueue.create(sharedPreferences, scheduledExecutorService);
                }
                TokenStore.instanceRef = new WeakReference(store);
            }
            instance = store;
        }
        return new SubscriptionManager(firebaseMessaging, factory, instance, appSettings, context, scheduledExecutorService);
    }
}
