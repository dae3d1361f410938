package app.text;

/**
 * Small string builders used across the screens.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** text followed by the number, e.g. ("SCHEDULES_", 2) gives "SCHEDULES_2". */
    public static String concat(String text, int value) {
        return text + value;
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    /** A builder holding first and second, to append more to. */
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** The built text with value wrapped in the open and close tags, e.g. " <b>", "</b>". */
    public static String joinHtml(StringBuilder builder, String open, String value, String close) {
        return builder.append(open).append(value).append(close).toString();
    }

    /**
     * Takes a value of a type this app never creates, so only null can pass; anything else is a
     * wrong cast.
     */
    public static void checkValue(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName());
        }
    }
}
