package barcode;

public abstract class ReaderException extends Exception {
    /**
     * True only when the surefire test class path property is set at class load time.
     */
    public static final boolean IS_TEST = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    // Stack traces are never captured for these exceptions.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Returning null skips the stack walk, which keeps these frequently thrown exceptions
        // cheap.
        return null;
    }
}
