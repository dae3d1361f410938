/*
 * A Client with sign-in operations: flushing and clearing state, saving an account accessor with a
 * flag, and starting sign-in with a result callback.
 */
package app.signin;

import app.api.Client;
import app.signin.callback.DisplayUtils;
import app.signin2.AccountAccessor;

public interface SignInClient extends Client {
    void flushCache();

    void clearState();

    void saveAccountAccessor(AccountAccessor iAccountAccessor, boolean enabled);

    void signIn(DisplayUtils basePendingResultCallback);
}
