package appdata;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Kind 26: the store of notifications from whitelisted contacts that the app posts again while
 * their app is blocked: the texts posted per package ({@link #packageTexts}) and the notification
 * id given to each text ({@link #textIds}).
 */
public final class OfferingsRefreshCallback {
    public static OfferingsRefreshCallback instance;

    public final int kind;
    public final HashMap<String, ArrayList<String>> packageTexts = new HashMap<>();
    public final HashMap<String, Integer> textIds = new HashMap<>();

    public OfferingsRefreshCallback(int kind) {
        this.kind = kind;
    }
}
