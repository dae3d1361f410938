/*
 * Exposes one shared EventsParser subclass instance through the static INSTANCE.
 */
package app.background2;

import app.events.EventsParser;

public final class DefaultInstanceHolder extends EventsParser {

    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
