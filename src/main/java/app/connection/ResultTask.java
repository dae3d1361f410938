/*
 * Deferred work for a ConnectingState, chosen by constructor. Kind 0 reports a failed availability
 * check from ConnectTask. Kind 1 processes a sign-in response, but only when the state is at step
 * 0. A successful response with a resolved account installs the account accessor and its flags and
 * advances. A failed response either skips an optional sign-in or reports the failure.
 */
package app.connection;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import app.common.ConnectionResult;
import app.signin.callback.SignInResponse;
import app.signin2.AccountAccessor;
import app.signin2.AccountAccessorProxy;
import app.signin2.AccountAccessorStub;
import app.signin2.ResolveAccountResponse;
import app.tasks2.CollectionUtils;

public final class ResultTask extends StateTask {
    /**
     * Set by the constructor used: 0 for ConnectTask failures, 1 for sign-in responses. The
     * meaning of first and second depends on it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultTask(ConnectTask task, ConnectingState client, ConnectionResult status) {
        super(client);
        this.kind = 0;
        this.second = task;
        this.first = status;
    }

    public ResultTask(ConnectingState owner, ConnectingState client, SignInResponse getting) {
        super(owner);
        this.kind = 1;
        this.first = client;
        this.second = getting;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                ((ConnectTask) this.second).client.handleFailure((ConnectionResult) this.first);
                break;
            default:
                ConnectingState state = (ConnectingState) this.first;
                SignInResponse response = (SignInResponse) this.second;
                // A response that arrives when the state is no longer at step 0 is ignored.
                if (state.checkStep(0)) {
                    ConnectionResult result = response.connectionResult;
                    boolean succeeded = result.isSuccess();
                    if (succeeded) {
                        ResolveAccountResponse resolveAccountResponse = response.resolveAccountResponse;
                        CollectionUtils.checkNotNull(resolveAccountResponse);
                        ConnectionResult accountResult = resolveAccountResponse.connectionResult;
                        // A successful sign-in can still carry a failed account resolution. That
                        // case is logged as a should-not-happen condition and treated as a
                        // connection failure.
                        if (!accountResult.isSuccess()) {
                            String resultText = String.valueOf(accountResult);
                            StringBuilder sb = new StringBuilder(resultText.length() + 52);
                            sb.append("Sign-in succeeded with resolve account failure: ");
                            sb.append(resultText);
                            Exception exc = new Exception();
                            Log.wtf("GACConnecting", sb.toString(), exc);
                            state.handleFailure(accountResult);
                        } else {
                            state.accountResolved = true;
                            IBinder iBinder = resolveAccountResponse.accountAccessorBinder;
                            AccountAccessor accessor = null;
                            if (iBinder != null) {
                                int i = AccountAccessorStub.defaultFlags;
                                // If the binder belongs to this process, queryLocalInterface
                                // returns the local object and it is used directly. Otherwise
                                // calls go through a proxy over the binder.
                                IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                                accessor = localInterface instanceof AccountAccessor ? (AccountAccessor) localInterface : new AccountAccessorProxy(iBinder);
                            }
                            // A response with no binder leaves accessor null, and this check then
                            // fails before any state is changed.
                            CollectionUtils.checkNotNull(accessor);
                            state.accountAccessor = accessor;
                            state.saveDefaultAccount = resolveAccountResponse.saveDefaultAccount;
                            state.fromServiceAccount = resolveAccountResponse.fromServiceAccount;
                            // The accessor and both account flags are set before advance, so the
                            // next step can use them.
                            state.advance();
                        }
                    } else {
                        boolean skip = false;
                        // The same rule applies as for a failed connection: only an optional
                        // sign-in with an unresolvable result is skipped.
                        if (state.signInOptional && !result.hasResolution()) {
                            skip = true;
                        }
                        if (!skip) {
                            state.handleFailure(result);
                        } else {
                            state.skipSignIn();
                            state.advance();
                        }
                    }
                }
                break;
        }
    }
}
