package familydata;

import android.app.Activity;
import android.content.Intent;

/**
 * Linking a tag to this device from the family setup: while active, the link screen goes on to
 * successActivity once the tag is linked and back to returnActivity otherwise.
 */
public final class TagLinkFlow {
    private static TagLinkFlow instance;

    public boolean isActive;
    public Class<?> successActivity;
    public Class<?> returnActivity;

    public static synchronized TagLinkFlow getInstance() {
        if (instance == null) {
            instance = new TagLinkFlow();
        }
        return instance;
    }

    /** While active, ends the flow and leaves the pairing screen for successActivity or returnActivity; false otherwise. */
    public boolean leave(Activity from, boolean linked) {
        if (!isActive) {
            return false;
        }
        isActive = false;
        from.startActivity(new Intent(from, linked ? successActivity : returnActivity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        from.finish();
        return true;
    }
}
