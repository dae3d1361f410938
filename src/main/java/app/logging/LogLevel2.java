/*
 * Defines seven verbosity levels, NONE to VERBOSE; fromInt hands integer conversion to the shared
 * Companion.
 */
package app.logging;

public enum LogLevel2 {
    NONE,
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE;

    public static final LogLevelCompanion Companion = new LogLevelCompanion(null);

    public static final LogLevel2 fromInt(int level) {
        return Companion.fromInt(level);
    }
}
