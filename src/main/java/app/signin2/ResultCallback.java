/*
 * Bridges a status callback onto a TaskSource. When the status passes, it consumes the
 * BasePendingResult held in result, detaches it from its ClientHolder tracker, maps it by the
 * SelectingResultMapper kind and completes the task with the resulting value. Any other status
 * fails the task with the exception that PendingCall.toException builds from it. A second
 * consumption of the same pending result fails the state check.
 */
package app.signin2;

import api.ApiResult;
import api.StatusCallback;

import app.connection.ClientHolder;

import app.tasks2.CollectionUtils;

import shared.SelectingResultMapper;

import pending.PendingCall;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import tasks.TaskSource;

import java.util.concurrent.TimeUnit;

import auth.SignInResult;

public final class ResultCallback implements StatusCallback {
    public final TaskSource callback;
    public final ResultMapper options;
    public final PendingCall result;

    public ResultCallback(BasePendingResult pendingResult, TaskSource taskSource, SelectingResultMapper mapper) {
        this.result = pendingResult;
        this.callback = taskSource;
        this.options = mapper;
    }

    @Override
    public final void onResult(Status status) {
        // A status whose F is zero or less takes the consuming path; any other value fails the
        // task.
        if (status.F <= 0) {
            PendingCall call = this.result;
            BasePendingResult pendingResult = (BasePendingResult) call;
            CollectionUtils.checkState("Result has already been consumed.", !pendingResult.u);
            try {
                // The zero timeout makes this check non-blocking. If await returns false, q is
                // called with Status.M; an interrupt calls q with Status.K instead. After either,
                // r() must report the result ready.
                if (!pendingResult.p.await(0L, TimeUnit.MILLISECONDS)) {
                    pendingResult.q(Status.M);
                }
            } catch (InterruptedException e) {
                pendingResult.q(Status.K);
            }
            CollectionUtils.checkState("Result is not ready.", pendingResult.r());
            ApiResult apiResult;
            GoogleSignInAccount account;
            // Both checks repeat inside the block synchronized on n, so reading s, clearing it and
            // setting u happen together and a racing caller fails the consumed check.
            synchronized (pendingResult.n) {
                CollectionUtils.checkState("Result has already been consumed.", !pendingResult.u);
                CollectionUtils.checkState("Result is not ready.", pendingResult.r());
                apiResult = pendingResult.s;
                account = null;
                pendingResult.s = null;
                pendingResult.u = true;
            }
            ClientHolder clientHolder = (ClientHolder) pendingResult.r.getAndSet(null);
            if (clientHolder != null) {
                clientHolder.tracker.results.remove(pendingResult);
            }
            CollectionUtils.checkNotNull(apiResult);
            // Only kind 4 unwraps a SignInResult and yields its account; every other kind
            // completes the task with null.
            switch (((SelectingResultMapper) this.options).kind) {
                case 4:
                    account = ((SignInResult) apiResult).account;
                    break;
                default:
                    break;
            }
            this.callback.setResult(account);
            return;
        }
        this.callback.setException(PendingCall.toException(status));
    }
}
