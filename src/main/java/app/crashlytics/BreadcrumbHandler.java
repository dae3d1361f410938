package app.crashlytics;

import breadcrumbs.BreadcrumbReceiver;

/**
 * Lets Crashlytics hand over a BreadcrumbReceiver for breadcrumb events.
 */
public interface BreadcrumbHandler {

  /** Register a callback that Crashlytics can use for leaving breadcrumbs. */
  void registerHandler(BreadcrumbReceiver receiver);
}
