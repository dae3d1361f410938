/*
 * Contract whose input is already the Intent to launch: createIntent returns it unchanged, and
 * parseResult wraps the result code and data in an ActivityResult.
 */
package activityresult;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

public final class PassThroughContract extends ActivityResultContract {
    @Override
    public final Intent createIntent(final ComponentActivity context, final Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A non-Intent input fails the cast with ClassCastException before this check runs.
        Intrinsics.checkNotNullParameter((Intent) input, "input");
        return (Intent) input;
    }
    @Override
    public final Object parseResult(final int resultCode, final Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
