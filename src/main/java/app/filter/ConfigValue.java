package app.filter;

/**
 * The filter applied to the shared item lists; posted through ConfigCallback.filterLive.
 */
public final class ConfigValue {
    public final int filter;

    public ConfigValue(int filter) {
        this.filter = filter;
    }
}
