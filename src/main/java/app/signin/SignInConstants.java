/*
 * Builds the static sign-in client key and the sign-in Api, which ties the name "SignIn.API" to
 * that key and a ClientBuilder. ConnectionHandler uses the same key as its default API.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import app.api.Api;
import app.api.ClientBuilder;
import app.keys.ClientKey;

public abstract class SignInConstants {
    public static final ClientKey SIGN_IN_CLIENT_KEY;
    public static final Api SIGN_IN_API;

    static {
        ClientBuilder signInClientBuilder = new ClientBuilder();
        // Built in the static block before SIGN_IN_API, so the Api is created with this exact key
        // object.
        SIGN_IN_CLIENT_KEY = new ClientKey(5);
        new ClientKey(6);
        new Scope(1, "profile");
        new Scope(1, "email");
        SIGN_IN_API = new Api("SignIn.API", SIGN_IN_CLIENT_KEY, signInClientBuilder);
    }
}
