/*
 * Signs a user in with Google and exchanges the account's ID token with the app server. onCreate
 * builds a sign-in client that asks for the e-mail and an ID token, and registers the result
 * launcher that startSignIn later uses. When logOutSso is unset, onPostCreate reuses the last
 * signed-in account; otherwise the cached account is signed out. handleSignedInAccount records
 * Google SSO as the registration method, checks the account, shows a progress bar on the
 * subclass's layout and queues a GoogleSsoRequest whose two listeners receive that layout and bar.
 */
package app.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.callaza.beta.R;

import androidx.activity.result.contract.ActivityResultContracts;

import app.server.GoogleSsoRequest;
import app.server.ImageHolder;
import app.core.ApiClient;
import app.core.Prefs;
import app.config.AppConfig;
import registration.RegistrationMethod;
import app.listeners.BaseSettingsActivity;
import response.SsoResponseListener;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import app.gate.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.PackagesCallback;

public abstract class GoogleSsoActivity extends BaseSettingsActivity {
    /**
     * Kept public for subclasses and other callers; nothing in this class reads it.
     */
    public static final int defaultRequestCode = 0;

    public GoogleSignInClient signInClient;
    public ActivityResultLauncher signInLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default sign-in with the e-mail and an id token for this app's server client id.
        GoogleSignInOptions options1 = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_sso_server_client_id)).requestEmail().build();
        signInClient = GoogleSignIn.getClient(this, options1);

        // With logOutSso set, the cached account is signed out and never reused. Otherwise a
        // stored account signs in once the subclass has set its content view (onPostCreate).
        if (AppConfig.getInstance(this).logOutSso) {
            signInClient.signOut().addOnCompleteListener(new PackagesCallback(this, null, null, 15, 0));
        }

        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so the
        // launcher is created here rather than inside startSignIn.
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImageHolder(this, 27));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!AppConfig.getInstance(this).logOutSso) {
            // The account signed in last on this device, if any.
            GoogleSignInAccount nullableGoogleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);

            // Without a cached account nothing happens here, and sign-in waits for startSignIn.
            if (nullableGoogleSignInAccount != null) {
                handleSignedInAccount(nullableGoogleSignInAccount);
            }
        }
    }

    public final void startSignIn() {
        // The assignment sets AppConfig's registrationMethod and passes the same value to Prefs,
        // so memory and storage agree before the sign-in screen opens.
        Prefs.storeString(this, "registration_method", AppConfig.getInstance(this).registrationMethod = RegistrationMethod.GOOGLE_SSO.method);
        Intent getIntent = signInClient.getSignInIntent();
        signInLauncher.launch(getIntent);
    }

    public final void handleSignedInAccount(GoogleSignInAccount account) {
        // Stored again because this method is also reached from onPostCreate without startSignIn.
        Prefs.storeString(this, "registration_method", AppConfig.getInstance(this).registrationMethod = RegistrationMethod.GOOGLE_SSO.method);

        // If both values are missing, only the missing-e-mail toast shows, because e-mail is
        // checked first.
        if (account.getEmail() == null || account.getIdToken() == null) {
            if (account.getEmail() == null) {
                AppUtils.showToast(0, this, getString(R.string.error_no_google_sso_email));
            } else {
                AppUtils.showToast(0, this, getString(R.string.error_no_google_sso_id_token));
            }
        } else {
            String email = account.getEmail();
            String authToken = account.getIdToken();
            Log.d("GoogleSsoActivity", "Account found for Google SSO. Email: " + email);
            // R.id.layout is resolved from the subclass's content view, so this needs that view to
            // be set already.
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
            // The lower-cased e-mail is the one logged and handed to SsoResponseListener.
            String lowerCaseEmail = email.toLowerCase();
            Log.d("UserAuthentication", "Trying to sign in user through SSO with email " + lowerCaseEmail);
            try {
                // The body is a JSON object such as {"id_token":"<token>","platform":"android"},
                // sent as a string.
                JSONObject body = new JSONObject();
                body.put("id_token", authToken);
                body.put("platform", "android");
                String requestBody = body.toString();
                ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
                ApiClient.showProgressBar(progressBar, layout);
                GoogleSsoRequest request = new GoogleSsoRequest(
                        new SsoResponseListener(layout, progressBar, this, lowerCaseEmail),
                        new PackagesCallback(this, layout, progressBar, 22), requestBody, this);
                ImageHolder requestQueue;
                // The shared ImageHolder is created lazily under a class lock, so concurrent
                // callers get one instance and every request goes to that queue.
                synchronized (ImageHolder.class) {
                    if (ImageHolder.instance == null) {
                        ImageHolder.instance = new ImageHolder(this);
                    }
                    requestQueue = ImageHolder.instance;
                }
                requestQueue.enqueue(request);
            } catch (JSONException e) {
                Log.d("UserAuthentication", "JSONException occured: " + e.getLocalizedMessage());
            }
        }
    }
}
