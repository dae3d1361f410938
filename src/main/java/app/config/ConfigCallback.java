package app.config;

import androidx.lifecycle.LiveData;

/**
 * Live values shared by the screens that observe the item lists: the current filter and the
 * blocked-mode flag. Both are created on first use by their writers.
 */
public final class ConfigCallback {
    private static ConfigCallback instance;

    public LiveData filterLive;
    public LiveData flagLive;

    public static synchronized ConfigCallback getInstance() {
        if (instance == null) {
            instance = new ConfigCallback();
        }
        return instance;
    }
}
