package app.onboarding;

/**
 * Thrown by ScheduleManager when no schedule matches what was asked for (none running now, none
 * active).
 */
public final class ScheduleUnavailableException extends Exception {
    public ScheduleUnavailableException(String message) {
        super(message);
    }
}
