package activityresult;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import checks.NullChecks;

import results.SynchronousResult;

public abstract class ActivityResultContract {

    public abstract Intent createIntent(final ComponentActivity context, final Object input);

    public abstract Object parseResult(final int resultCode, final Intent intent);

    /**
     * The default gives no synchronous result, but a null context is still rejected.
     */
    public SynchronousResult getSynchronousResult(final ComponentActivity context, final Object input) {
        NullChecks.checkNotNullParameter(context, "context");
        return null;
    }
}
