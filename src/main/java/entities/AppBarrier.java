package entities;

/** The barrier that guards a blocked app: the barrier type of a schedule that lists it. */
public final class AppBarrier {
    public final String packageName;
    public final int barrierType;

    public AppBarrier(String packageName, int barrierType) {
        this.packageName = packageName;
        this.barrierType = barrierType;
    }
}
