package cache;

import java.util.ArrayList;
import java.util.List;

/** The latest list of apps the main screen's view model published. */
public final class AppListCache {
    private static AppListCache instance;
    public List apps = new ArrayList();

    public static synchronized AppListCache getInstance() {
        if (instance == null) {
            instance = new AppListCache();
        }
        return instance;
    }
}
