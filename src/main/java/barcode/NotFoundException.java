package barcode;

/**
 * Thrown when a barcode was not found.
 */
public final class NotFoundException extends ReaderException {
    /**
     * Shared singleton, so throwing it allocates nothing and carries no stack trace.
     */
    public static final NotFoundException INSTANCE = new NotFoundException();

    static {
        // Set explicitly to the empty trace, because the inherited capture is disabled and would
        // leave it unset.
        INSTANCE.setStackTrace(ReaderException.NO_STACK_TRACE);
    }
}
