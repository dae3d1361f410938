/*
 * Checked exception with the fixed message "Invalid schedule" and no cause.
 */
package app.listeners;

public final class ScheduleValidationException extends Exception {
   public ScheduleValidationException() {
      super("Invalid schedule");
   }
}
