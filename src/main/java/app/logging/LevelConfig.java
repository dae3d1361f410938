/*
 * Declares getters and setters for two separate OneSignal LogLevel settings, alert and log.
 */
package app.logging;

import com.onesignal.debug.LogLevel;

public interface LevelConfig {
    LogLevel getAlertLevel();

    LogLevel getLogLevel();

    void setAlertLevel(LogLevel logLevel);

    void setLogLevel(LogLevel logLevel);
}
