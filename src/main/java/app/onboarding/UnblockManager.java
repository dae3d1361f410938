package app.onboarding;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.AmplifyConfiguration;
import com.amplifyframework.core.model.query.Where;
import com.amplifyframework.core.model.temporal.Temporal;
import com.amplifyframework.datastore.AWSDataStorePlugin;
import com.amplifyframework.datastore.DataStoreItemChange;
import com.amplifyframework.datastore.generated.model.UnblockRequest;
import com.amplifyframework.datastore.generated.model.UnblockResult;
import com.amplifyframework.datastore.generated.model.UnblockStatus;
import com.amplifyframework.datastore.model.SimpleModelProvider;
import com.callaza.beta.activities.AccessAppsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.barrier.BarrierManager;
import app.barrier.model.SoftwareBarrier;
import app.config.AppConfig;
import app.core.Prefs;

/**
 * Lazily created singleton; getInstance has no locking, so first use should stay on one thread.
 */
public final class UnblockManager {
    public static UnblockManager instance;
    /** Whether Amplify (DataStore on its local store; no AppSync endpoint is configured) is set up. */
    public static boolean dataStoreStarted;
    public String latestUnblockId;
    public boolean hasPendingUnblock = false;
    /** Whether the requests are observed already (the main screen asks each time it is made). */
    private boolean listening;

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
        startDataStore(appContext);
        UnblockResult result = UnblockResult.builder().userEmail(AppConfig.getInstance(appContext).user.getEmail()).timestamp(Temporal.Timestamp.now()).unblockStatus(unblockStatus).build();
        Amplify.DataStore.save(result, saved -> {
            // The id is kept so that the barrier's outcome later updates this same result.
            this.latestUnblockId = saved.item().getId();
            Prefs.putString(appContext, "latest_unblock_id", this.latestUnblockId);
        }, new DataStoreErrorLogger(2));
    }

    public final void queryUnblockResult(Context appContext, UnblockStatus unblockStatus) {
        // The id is only loaded from prefs when none is cached in memory, so an id set in memory
        // takes precedence over the stored one.
        startDataStore(appContext);
        if (this.latestUnblockId == null && Prefs.contains(appContext, "latest_unblock_id")) {
            this.latestUnblockId = Prefs.getString(appContext, "latest_unblock_id");
        }
        // If no id is cached or stored, latestUnblockId is still null here when the query is
        // built.
        Amplify.DataStore.query(UnblockResult.class, Where.matches(UnblockResult.ID.eq(this.latestUnblockId)), results -> {
            // The found result is saved again with the new status.
            while (results.hasNext()) {
                UnblockResult found = results.next();
                Amplify.DataStore.save(found.copyOfBuilder().unblockStatus(unblockStatus).build(), updated -> { }, new DataStoreErrorLogger(1));
            }
        }, new DataStoreErrorLogger(0));
    }

    /**
     * Sets up Amplify once with the DataStore plugin for the app's two models. Without an API
     * plugin DataStore keeps its data in the local store only.
     */
    public static void startDataStore(Context context) {
        if (dataStoreStarted) {
            return;
        }
        dataStoreStarted = true;
        try {
            Amplify.addPlugin(AWSDataStorePlugin.builder()
                    .modelProvider(SimpleModelProvider.instance("1", UnblockRequest.class, UnblockResult.class))
                    .build());
            JSONObject config = new JSONObject().put("dataStore",
                    new JSONObject().put("plugins", new JSONObject().put("awsDataStorePlugin", new JSONObject())));
            Amplify.configure(AmplifyConfiguration.fromJson(config), context.getApplicationContext());
        } catch (AmplifyException | JSONException e) {
            Log.e("AWS-Amplify", "Could not initialize Amplify", e);
        }
    }

    /**
     * Listens for unblock requests the Chrome extension creates for this user: each one marks an
     * unblock pending and opens the barrier it names.
     */
    public final void listenForUnblockRequests(Context context) {
        if (listening) {
            return;
        }
        listening = true;
        Context appContext = context.getApplicationContext();
        startDataStore(appContext);
        Amplify.DataStore.observe(UnblockRequest.class, cancelable -> { },
                change -> onUnblockRequest(appContext, change), new DataStoreErrorLogger(0), () -> { });
    }

    public final void onUnblockRequest(Context context, DataStoreItemChange<UnblockRequest> change) {
        UnblockRequest request = change.item();
        if (change.type() != DataStoreItemChange.Type.CREATE || AppConfig.getInstance(context).user == null
                || !request.getUserEmail().equalsIgnoreCase(AppConfig.getInstance(context).user.getEmail())) {
            return;
        }
        Log.d("AWS-Amplify", "Unblock requested by the extension: " + request);
        this.hasPendingUnblock = true;
        Intent intent = new Intent(context, AccessAppsActivity.class);
        intent.putExtra("barrier_type", barrierTypeOf(context, request.getBarrier()));
        intent.putExtra("difficulty_level", request.getBarrierDifficulty());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The request names its barrier by type id or by name; an unknown one gets the tap pattern (3). */
    public static int barrierTypeOf(Context context, String barrier) {
        try {
            return Integer.parseInt(barrier.trim());
        } catch (NumberFormatException e) {
            for (SoftwareBarrier item : BarrierManager.createBarrierItems(context)) {
                if (item.name.equalsIgnoreCase(barrier.trim())) {
                    return item.barrierType;
                }
            }
            return 3;
        }
    }
}
