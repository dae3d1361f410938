/*
 * Exception with the fixed message "Service Unavailable" that carries an integer code parsed from
 * a string.
 */
package app.codec;

public final class ServiceUnavailableException extends Exception {

    public final int code;

    public ServiceUnavailableException(String value) {
        super("Service Unavailable");
        int parsed = 0;
        try {
            // "503" gives 503, while null, " 503" or "abc" throw here and leave 0.
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // not a number; keep 0
        }
        this.code = parsed;
    }
}
