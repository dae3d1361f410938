package app.inappmessage2;

public interface InAppActionResult {
    String getActionId();

    boolean getClosingMessage();

    String getUrl();

    /**
     * Returns one of three UrlTarget values: webview, browser or replacement.
     */
    UrlTarget getUrlTarget();
}
