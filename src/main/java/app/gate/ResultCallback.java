package app.gate;

import analytics.AnalyticsParam;

/**
 * Receives one analytics parameter for each result.
 */
public interface ResultCallback {
    void onResult(AnalyticsParam param);
}
