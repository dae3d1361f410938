package app.usage;

/**
 * One app's time in the foreground (ms) over a queried period.
 */
public final class AppUsage {
    public final String packageName;
    public long usageTime;

    public AppUsage(String packageName, long usageTime) {
        this.packageName = packageName;
        this.usageTime = usageTime;
    }
}
