/*
 * Contract that turns a Bundle received with a Context into a PayloadProcessingState.
 */
package app.payload;

import android.content.Context;
import android.os.Bundle;

public interface BundleProcessor {

    PayloadProcessingState processBundleFromReceiver(Context context, Bundle bundle);

}
