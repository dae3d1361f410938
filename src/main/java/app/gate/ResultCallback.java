/*
 * Callback with one method, onResult, which receives one AnalyticsParam.
 */
package app.gate;

import app.data.entity.AnalyticsParam;

public interface ResultCallback {
    void onResult(AnalyticsParam param);
}
