/*
 * Holds the same ordinal-to-case table as AccessCodeResultLookup, filled when the class loads:
 * SUCCESS 1, CANCEL 2, EXPIRED 3, WRONG_CODE 4, and 0 for any ordinal left unset.
 */
package app.listeners;

/**
 * Maps {@link UnlockResult} ordinals to switch case numbers.
 */
public abstract class AccessCodeResultMap {
    public static final int[] $SwitchMap$app$listeners$UnlockResult = new int[UnlockResult.values().length];

    static {
        // Each assignment is caught separately, so one missing enum constant does not stop the
        // others from being stored.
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
