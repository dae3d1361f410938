/*
 * How far to disable: fully, or only for the current day.
 */
package dialogs;

public enum DisableMode {
    DISABLE_FULLY,
    DISABLE_FOR_TODAY,
}
