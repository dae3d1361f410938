package app.blocking;

/**
 * Whether the main screen shows unblocked mode (1) or blocked mode (0); set by
 * HomeFragment.setMainActivityUnblocked before the tabs are refreshed.
 */
public final class UnblockState {
    public static int unblockedMode;

    private UnblockState() {
    }
}
