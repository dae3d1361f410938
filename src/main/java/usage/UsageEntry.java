package usage;

/**
 * Time one app was in the foreground over a queried period.
 */
public final class UsageEntry {
    public final String packageName;
    public final long durationMillis;

    public UsageEntry(String packageName, long durationMillis) {
        this.packageName = packageName;
        this.durationMillis = durationMillis;
    }
}
