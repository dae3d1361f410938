package services;

import com.callaza.beta.app_blocker.BlockAppsService;

/** The running blocker service, attached by the service itself on each start. */
public final class ServiceTracker {
    private static ServiceTracker instance;
    public BlockAppsService service;

    public static synchronized ServiceTracker getInstance() {
        if (instance == null) {
            instance = new ServiceTracker();
        }
        return instance;
    }

    public void attach(BlockAppsService service) {
        this.service = service;
    }
}
