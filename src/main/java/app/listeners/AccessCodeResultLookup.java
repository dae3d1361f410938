/*
 * Builds a table, indexed by UnlockResult ordinal, once when the class loads. It maps SUCCESS to
 * 1, CANCEL to 2, EXPIRED to 3 and WRONG_CODE to 4. Any ordinal not set here stays 0.
 */
package app.listeners;

/**
 * Maps {@link UnlockResult} ordinals to switch case numbers.
 */
public abstract class AccessCodeResultLookup {
    public static final int[] $SwitchMap$app$listeners$UnlockResult = new int[UnlockResult.values().length];

    static {
        // Each store has its own try block, so a constant that is missing at run time leaves only
        // its own slot at 0.
        try {
            $SwitchMap$app$listeners$UnlockResult[UnlockResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$listeners$UnlockResult[UnlockResult.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$listeners$UnlockResult[UnlockResult.EXPIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$listeners$UnlockResult[UnlockResult.WRONG_CODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
