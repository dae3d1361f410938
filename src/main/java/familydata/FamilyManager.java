package familydata;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.callaza.beta.model.ChildAccount;
import com.callaza.beta.model.ChildAccountResponse;
import com.callaza.beta.model.FamilySubscription;
import com.callaza.beta.model.FamilySubscriptionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiClient;
import app.core.Prefs;
import app.onboarding.CompletionCallback;
import app.server.JsonResponseCallback;

/**
 * The parent's family as the family setup sees it: the child accounts and family subscriptions
 * of the signed-in parent (from the app's server) and the child this device is set up for (kept
 * in Prefs under "family_current_child").
 */
public final class FamilyManager {
    private static final String URL = "https://family-api.example/api/v1/family/";
    private static final String CURRENT_CHILD = "family_current_child";
    private static FamilyManager instance;

    public List<ChildAccount> children = new ArrayList<>();
    /** The child accounts were loaded once. */
    public boolean loaded;
    public List<FamilySubscription> subscriptions = new ArrayList<>();
    /** The last subscription request was answered. */
    public boolean subscriptionsLoaded;

    public static synchronized FamilyManager getInstance() {
        if (instance == null) {
            instance = new FamilyManager();
        }
        return instance;
    }

    /** GET /family/child-accounts -> {child_accounts:[{id, first_name, birth_year}]}. */
    public void loadChildren(Context context, CompletionCallback callback) {
        ApiClient.sendRequest(0, URL + "child-accounts", new String[0], new Object[0], context, true,
                "FamilyServer", true, null, new Reply(this, context, 0, callback));
    }

    /** POST /family/child-account {first_name, birth_year} -> {child_account:{...}}. */
    public void createChild(Context context, String firstName, int birthYear, Runnable onCreated) {
        ApiClient.sendRequest(1, URL + "child-account", new String[]{"first_name", "birth_year"},
                new Object[]{firstName, birthYear}, context, true, "FamilyServer", true, null,
                new Reply(this, context, 1, onCreated));
    }

    /** GET /family/subscriptions -> {family_subscriptions:[...]}; onDone runs after any answer. */
    public void loadSubscriptions(Context context, Runnable onDone) {
        subscriptionsLoaded = false;
        ApiClient.sendRequest(0, URL + "subscriptions", new String[0], new Object[0], context, false,
                "FamilyServer", true, null, new Reply(this, context, 2, onDone));
    }

    public boolean hasChild(Context context) {
        return Prefs.contains(context, CURRENT_CHILD);
    }

    /** The child this device is set up for, or null when none is chosen. */
    public ChildAccount getCurrentChild(Context context) {
        if (!hasChild(context)) {
            return null;
        }
        try {
            return new ChildAccount(new JSONObject(Prefs.getString(context, CURRENT_CHILD)));
        } catch (JSONException e) {
            Log.e("FamilyServer", "Stored child not readable: " + e.getMessage());
            return null;
        }
    }

    public long getChildId(Context context) {
        return getCurrentChild(context).getId();
    }

    public void setCurrentChild(Context context, ChildAccount child) {
        try {
            JSONObject json = new JSONObject().put("id", child.getId())
                    .put("first_name", child.getFirstName()).put("birth_year", child.getBirthYear());
            Prefs.putString(context, CURRENT_CHILD, json.toString());
        } catch (JSONException e) {
            Log.e("FamilyServer", "Child not stored: " + e.getMessage());
        }
    }

    /** Server replies, by kind: 0 child list, 1 child created, 2 subscriptions. */
    static final class Reply implements JsonResponseCallback {
        final FamilyManager manager;
        final Context context;
        final int kind;
        final Object then;

        Reply(FamilyManager manager, Context context, int kind, Object then) {
            this.manager = manager;
            this.context = context;
            this.kind = kind;
            this.then = then;
        }

        @Override
        public void onResponse(JSONObject response) {
            try {
                switch (kind) {
                    case 0:
                        manager.children = new ChildAccountResponse(response).getChildAccounts();
                        manager.loaded = true;
                        break;
                    case 1: {
                        ChildAccount child = new ChildAccount(response.getJSONObject("child_account"));
                        if (manager.loaded) {
                            manager.children.add(child);
                        }
                        manager.setCurrentChild(context, child);
                        break;
                    }
                    default:
                        manager.subscriptions = new FamilySubscriptionResponse(response).getFamilySubscriptions();
                        manager.subscriptionsLoaded = true;
                }
            } catch (JSONException | NumberFormatException e) {
                Log.e("FamilyServer", "Unexpected reply " + response + ": " + e.getMessage());
                onError2(null);
                return;
            }
            if (kind == 0) {
                ((CompletionCallback) then).onComplete();
            } else {
                ((Runnable) then).run();
            }
        }

        @Override
        public void onError2(VolleyError error) {
            if (kind == 2) {
                ((Runnable) then).run();
            }
        }
    }
}
