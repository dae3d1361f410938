package app.logging;

/**
 * Reads and writes two separate thresholds, one for alerts and one for logging.
 */
public interface LevelConfig {
    LogLevel2 getAlertLevel();

    LogLevel2 getLogLevel();

    void setAlertLevel(LogLevel2 logLevel);

    void setLogLevel(LogLevel2 logLevel);
}
