package app.util;

/**
 * Checked exception with no message or fields; callers must catch or declare it.
 */
public final class ScheduleStorageException extends Exception {
}
