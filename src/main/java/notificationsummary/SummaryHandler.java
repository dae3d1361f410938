package notificationsummary;

import kotlin.coroutines.Continuation;

/**
 * Handler interface for updating notification summaries.
 */
public interface SummaryHandler {
    /**
     * Updates the summary notification after a child notification has been removed.
     */
    Object updateSummaryNotificationAfterChildRemoved(String group, boolean dismissed, Continuation continuation);

    /**
     * Updates a possible summary notification after a child notification has been dismissed.
     */
    Object updatePossibleDependentSummaryOnDismiss(int notificationId, Continuation continuation);

    /**
     * Handles a summary notification being clicked by itself.
     */
    Object clearNotificationOnSummaryClick(String group, Continuation continuation);
}
