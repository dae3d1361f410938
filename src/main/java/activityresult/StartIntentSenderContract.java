/*
 * Wraps an IntentSenderRequest in an Intent that carries the INTENT_SENDER_REQUEST action and
 * extra, so the launcher can start it. The outcome comes back as an ActivityResult holding the raw
 * result code and data.
 */
package activityresult;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import kotlin.jvm.internal.Intrinsics;

public final class StartIntentSenderContract extends ActivityResultContract {
    @Override
    public final Intent createIntent(final ComponentActivity context, final Object input) {
        // An input of any other type throws ClassCastException here, before the null check.
        final var request = (IntentSenderRequest) input;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(request, "input");
        Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_INTENT_SEN…NT_SENDER_REQUEST, input)");
        return intent;
    }
    @Override
    public final Object parseResult(final int resultCode, final Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
