/*
 * Bundles values fixed at construction: the package name, a process name from ab.c_2.a, the given
 * clock, callback and backend name, and two suppliers made by passing an UptimeSupplier and a
 * WallTimeSupplier, each built with 2, through ab.e_2.b after a call to ab.e_2.a. Only the static
 * instance and the contents of cache can change afterwards.
 */
package app.gate;

import android.content.Context;

import java.util.HashMap;

import app.tasks.UptimeSupplier;
import app.tasks.WallTimeSupplier;

public final class RuntimeContext {
    public static TransportRegistry instance;
    public final ResultCallback callback;
    public final ab.h_2 wallClock;
    public final String backendName;
    public final e7.s_2 uptimeSupplier;
    public final e7.s_2 wallTimeSupplier;
    public final String packageName;
    public final String processName;
    public final HashMap cache = new HashMap<>();

    /**
     * The callback argument is a BackendConfig stored in a ResultCallback field, so BackendConfig
     * must be assignable to ResultCallback.
     */
    public RuntimeContext(Context context, ab.h_2 wallClock, BackendConfig callback, String backendName) {
        new HashMap<>();
        this.packageName = context.getPackageName();
        this.processName = ab.c_2.a(context);
        this.wallClock = wallClock;
        this.callback = callback;
        this.backendName = backendName;
        ab.e_2.a();
        UptimeSupplier uptimeTask = new UptimeSupplier(backendName, 2);
        this.uptimeSupplier = ab.e_2.b(uptimeTask);
        ab.e_2.a();
        WallTimeSupplier wallTimeTask = new WallTimeSupplier(wallClock, 2);
        this.wallTimeSupplier = ab.e_2.b(wallTimeTask);
    }
}
