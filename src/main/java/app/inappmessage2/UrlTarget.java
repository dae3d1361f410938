package app.inappmessage2;

/**
 * Enum of URL targets, each carrying lowercase text that toString returns in place of the constant
 * name; for example, BROWSER prints "browser".
 */
public enum UrlTarget {
    IN_APP_WEBVIEW("webview"),
    BROWSER("browser"),
    REPLACE_CONTENT("replacement");

    public static final UrlTargetCompanion Companion = new UrlTargetCompanion(null);

    final String text;

    UrlTarget(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
