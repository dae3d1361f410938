/*
 * Callback with a single method that receives a ReportMessage.
 */
package app.core;

import app.background2.ReportMessage;

public interface MessageListener {
  void onMessage(ReportMessage reportMessage);
}
