package familydata;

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
}
