/*
 * Stands in as a breadcrumb handler: registerHandler ignores the receiver and only writes a debug
 * log line when debug logging is enabled for that tag.
 */
package app.crashlytics;

import android.util.Log;

import breadcrumbs.BreadcrumbReceiver;

public final class LoggingBreadcrumbHandler implements BreadcrumbHandler {
  @Override
  public final void registerHandler(BreadcrumbReceiver receiver) {
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
    }
  }
}
