package app.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.callaza.beta.R;

import activityresult.PassThroughContract;

import api.ApiOptions;
import app.server.GoogleSsoRequest;
import app.server.ImageHolder;
import app.core.ApiClient;
import app.core.Prefs;
import app.config.AppConfig;
import registration.RegistrationMethod;
import checks.Checks;
import app.listeners.BaseSettingsActivity;
import response.SsoResponseListener;
import sso.SsoClient;
import app.gate.AppUtils;

import signin.SignInIntents;
import signin.SignInStore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import callbacks.PackagesCallback;

/**
 * Builds the sign-in client on creation and turns a signed-in account into a server sign-in
 * request.
 */
public abstract class GoogleSsoActivity extends BaseSettingsActivity {
    public static final int defaultRequestCode = 0;

    public SsoClient signInClient;
    public ActivityResultLauncher signInLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Copies every field of GoogleSignInOptions.P so new options can be built with this app's
        // server client id.
        GoogleSignInOptions options = GoogleSignInOptions.P;
        new HashSet<>();
        new HashMap<>();
        Checks.checkNotNull(options);
        HashSet<Scope> scopes = new HashSet<>(options.G);
        boolean firstOption = options.J;
        boolean secondOption = options.K;
        String existingServerClientId = options.L;
        Account account = options.H;
        String optionsString = options.M;
        HashMap optionsMap = GoogleSignInOptions.g(options.N);
        String lastOptionsString = options.O;
        scopes.add(GoogleSignInOptions.Q);
        String server_client_id = getString(R.string.google_sso_server_client_id);

        Checks.checkNotEmpty(server_client_id);
        // Accepts a base server client id only if it is null or equal to the resource value.
        Checks.checkArgument("two different server client ids provided",
                existingServerClientId == null || existingServerClientId.equals(server_client_id));
        // S is removed only when T is also present.
        if (scopes.contains(GoogleSignInOptions.T)) {
            Scope scope = GoogleSignInOptions.S;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        // R is added unless an account is set and the scope set is empty.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.R);
        }
        GoogleSignInOptions options1 = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                firstOption, secondOption, server_client_id, optionsString, optionsMap, lastOptionsString);
        // The client must exist before the sign-out branch and startSignIn use it.
        signInClient = new SsoClient(this, options1);

        // With logOutSso set, the cached account is signed out and never reused. Otherwise a
        // stored account signs in at once.
        if (AppConfig.getInstance(this).logOutSso) {
            signInClient.signOut().addOnCompleteListener(new PackagesCallback(this, null, null, 15, 0));
        }

        // Activity result launchers must be registered during onCreate, before the activity
        // starts. startSignIn relies on this one.
        signInLauncher = registerForActivityResult(new PassThroughContract(), new ImageHolder(this, 27));

        if (!AppConfig.getInstance(this).logOutSso) {
            SignInStore googleSignInAccount = SignInStore.getInstance(this);
            GoogleSignInAccount nullableGoogleSignInAccount = null;

            // Reads the stored account under the store's own lock.
            synchronized (googleSignInAccount) {
                nullableGoogleSignInAccount = googleSignInAccount.account;
            }

            if (nullableGoogleSignInAccount != null) {
                handleSignedInAccount(nullableGoogleSignInAccount);
            }
        }
    }

    public final void startSignIn() {
        // Records Google SSO in both prefs and AppConfig before the intent is launched.
        Prefs.storeString(this, "registration_method", AppConfig.getInstance(this).registrationMethod = RegistrationMethod.GOOGLE_SSO.method);
        Intent getIntent;
        int signInState = signInClient.getSignInMode();
        if (signInState == 0) {
            throw null;
        }
        Context context = signInClient.context;
        ApiOptions apiOptions = signInClient.options;
        // Every mode builds the same sign-in intent; modes other than 4 only change its action.
        switch (signInState) {
            case 4:
                getIntent = SignInIntents.createSignInIntent(context, (GoogleSignInOptions) apiOptions);
                break;
            case 3:
                Object[] arguments2 = new Object[0];
                SignInIntents.logger.debug("getFallbackSignInIntent()", arguments2);
                GoogleSignInOptions options2 = (GoogleSignInOptions) apiOptions;
                getIntent = SignInIntents.createSignInIntent(context, options2);
                getIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                break;
            default:
                Object[] arguments3 = new Object[0];
                SignInIntents.logger.debug("getNoImplementationSignInIntent()", arguments3);
                GoogleSignInOptions options3 = (GoogleSignInOptions) apiOptions;
                getIntent = SignInIntents.createSignInIntent(context, options3);
                getIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                break;
        }
        signInLauncher.launch(getIntent);
    }

    public final void handleSignedInAccount(GoogleSignInAccount account) {
        Prefs.storeString(this, "registration_method", AppConfig.getInstance(this).registrationMethod = RegistrationMethod.GOOGLE_SSO.method);

        if (account.I == null || account.H == null) {
            if (account.I == null) {
                AppUtils.showToast(0, this, getString(R.string.error_no_google_sso_email));
            } else {
                AppUtils.showToast(0, this, getString(R.string.error_no_google_sso_id_token));
            }
        } else {
            String email = account.I;
            String authToken = account.H;
            Log.d("GoogleSsoActivity", "Account found for Google SSO. Email: " + email);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
            // The lowercased email goes only to the listener; the request body holds just the id
            // token and platform.
            String lowerCaseEmail = email.toLowerCase();
            Log.d("UserAuthentication", "Trying to sign in user through SSO with email " + lowerCaseEmail);
            try {
                JSONObject body = new JSONObject();
                body.put("id_token", authToken);
                body.put("platform", "android");
                String requestBody = body.toString();
                ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
                ApiClient.showProgressBar(progressBar, layout);
                // Both callbacks receive the layout and progress bar shown just above.
                GoogleSsoRequest request = new GoogleSsoRequest(
                        new SsoResponseListener(layout, progressBar, this, lowerCaseEmail),
                        new PackagesCallback(this, layout, progressBar, 22), requestBody, this);
                ImageHolder requestQueue;
                // Creates the shared ImageHolder at most once under the class lock, so all callers
                // enqueue on one instance.
                synchronized (ImageHolder.class) {
                    if (ImageHolder.instance == null) {
                        ImageHolder.instance = new ImageHolder(this);
                    }
                    requestQueue = ImageHolder.instance;
                }
                requestQueue.enqueue(request);
            } catch (JSONException e) {
                // A JSON failure is only logged; the user sees no message.
                Log.d("UserAuthentication", "JSONException occured: " + e.getLocalizedMessage());
            }
        }
    }
}
