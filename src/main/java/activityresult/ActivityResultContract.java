/*
 * Base for contracts that turn an untyped input into an Intent to launch and turn the returned
 * result code and Intent back into an output; subclasses may override getSynchronousResult.
 */
package activityresult;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

public abstract class ActivityResultContract {

    public abstract Intent createIntent(final ComponentActivity context, final Object input);

    public abstract Object parseResult(final int resultCode, final Intent intent);

    public SynchronousResult getSynchronousResult(final ComponentActivity context, final Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The default gives no immediate result, so the caller always launches the Intent.
        return null;
    }
}
