/*
 * Logs a DataStore failure to Android's error log under the tag AWS-Amplify. The constructor's
 * kind picks the message: kinds 0 and 1 report a failed update, and any other kind reports a
 * failed save.
 */
package app.onboarding;

import android.util.Log;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.datastore.DataStoreException;

public final class DataStoreErrorLogger implements Consumer {
    public final int errorKind;

    public DataStoreErrorLogger(int kind) {
        this.errorKind = kind;
    }

    @Override // com.amplifyframework.core.Consumer
    public final void accept(Object obj) {
        // The argument is cast to DataStoreException, so passing any other object type raises
        // ClassCastException.
        switch (this.errorKind) {
            case 0:
                Log.e("AWS-Amplify", "Update failed.", (DataStoreException) obj);
                return;
            case 1:
                Log.e("AWS-Amplify", "Update failed.", (DataStoreException) obj);
                return;
            default:
                Log.e("AWS-Amplify", "Could not save item to DataStore", (DataStoreException) obj);
                return;
        }
    }
}
