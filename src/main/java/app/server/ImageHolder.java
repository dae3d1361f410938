package app.server;

import android.content.Context;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.callaza.beta.activities.settings.AccountActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;

import app.auth.GoogleSsoActivity;

/**
 * Holder with several roles, under the name its callers use. Built with a context: the app's one
 * Volley queue ({@link #instance}, {@link #enqueue}). Built with a kind: 25 wraps a camera image
 * ({@link #image}); 27 receives the Google sign-in result of a {@link GoogleSsoActivity}; 28 runs
 * once the family password of the account screen was accepted and opens the delete-account
 * confirmation. Further kinds: add a case here.
 */
public final class ImageHolder implements ActivityResultCallback<ActivityResult>, Runnable, androidx.lifecycle.Observer {
    public static ImageHolder instance;

    public final Object image;
    public final int kind;
    public RequestQueue queue;

    public ImageHolder(Context context) {
        this.image = null;
        this.kind = -1;
        this.queue = app.core.OkHttpNetwork.newRequestQueue(context.getApplicationContext());
    }

    public ImageHolder(Object image, int kind) {
        this.image = image;
        this.kind = kind;
    }

    public final void enqueue(Request request) {
        queue.add(request);
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 27: {
                GoogleSsoActivity activity = (GoogleSsoActivity) image;
                try {
                    GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                            .getResult(ApiException.class);
                    activity.handleSignedInAccount(account);
                } catch (ApiException e) {
                    // Cancelled or failed sign-in: the screen stays as it is.
                    Log.d("GoogleSsoActivity", "Google sign-in failed, status " + e.getStatusCode());
                }
                return;
            }
            default:
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 28:
                ((AccountActivity) image).showDeleteAccountDialog();
                return;
            default:
        }
    }

    /** Kind 26 (MainActivity) observes the stored contacts and keeps them as the whitelist cache. */
    @Override
    public final void onChanged(Object contacts) {
        if (kind == 26) {
            com.google.android.gms.internal.measurement.UnblockedSchedules.contactsStore().contactCache = new java.util.ArrayList((java.util.List) contacts);
        }
    }
}
