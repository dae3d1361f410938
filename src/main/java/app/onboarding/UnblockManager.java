package app.onboarding;

import android.content.Context;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.core.model.temporal.Temporal;
import com.amplifyframework.datastore.generated.model.UnblockResult;
import com.amplifyframework.datastore.generated.model.UnblockStatus;
import com.amplifyframework.datastore.u_2;

import app.config.AppConfig;
import app.core.Prefs;

/**
 * Lazily created singleton; getInstance has no locking, so first use should stay on one thread.
 */
public final class UnblockManager {
    public static UnblockManager instance;
    public String latestUnblockId;
    public boolean hasPendingUnblock = false;

    public static UnblockManager getInstance() {
        if (instance == null) {
            instance = new UnblockManager();
        }
        return instance;
    }

    /**
     * Saves a result stamped with the current time and the configured user's email, so AppConfig
     * must already hold a user.
     */
    public final void saveUnblockResult(Context appContext, UnblockStatus unblockStatus) {
        UnblockResult result = UnblockResult.builder().userEmail(AppConfig.getInstance(appContext).user.getEmail()).timestamp(Temporal.Timestamp.now()).unblockStatus(unblockStatus).build();
        Amplify.DataStore.save(result, new com.amplifyframework.api.aws.d_2(this, 1, appContext), new DataStoreErrorLogger(2));
    }

    public final void queryUnblockResult(Context appContext, UnblockStatus unblockStatus) {
        // The id is only loaded from prefs when none is cached in memory, so an id set in memory
        // takes precedence over the stored one.
        if (this.latestUnblockId == null && Prefs.contains(appContext, "latest_unblock_id")) {
            this.latestUnblockId = Prefs.getString(appContext, "latest_unblock_id");
        }
        // If no id is cached or stored, latestUnblockId is still null here when the query is
        // built.
        Amplify.DataStore.query(UnblockResult.class, Where.matches(UnblockResult.ID.eq(this.latestUnblockId)), new u_2(unblockStatus, 2), new DataStoreErrorLogger(0));
    }
}
