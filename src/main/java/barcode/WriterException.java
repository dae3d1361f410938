package barcode;

import java.io.UnsupportedEncodingException;

/**
 * Wraps an encoding failure that occurred while writing a barcode.
 */
public final class WriterException extends Exception {
    /**
     * Only encoding failures are wrapped; the cause is kept for callers to inspect.
     */
    public WriterException(UnsupportedEncodingException e) {
        super(e);
    }
}
