package app.barrier.model;

/** An app entry with a label of its own, shown instead of the system label. */
public final class CustomApp {
    public final String packageName;
    public final String label;

    public CustomApp(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }
}
