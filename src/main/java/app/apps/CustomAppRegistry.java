package app.apps;

import android.content.Context;

import java.util.HashMap;

import app.barrier.model.CustomApp;

/** The apps that carry a label of their own ({@link #customApps}: package name to app). */
public final class CustomAppRegistry {
    private static CustomAppRegistry instance;

    public final HashMap<String, CustomApp> customApps = new HashMap<>();

    public static synchronized CustomAppRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new CustomAppRegistry();
        }
        return instance;
    }
}
