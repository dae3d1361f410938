package app.work;

import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.play_billing.r_2;
import app.gate.EncodingConfig;
import app.services.ServiceRegistryImpl;

/**
 * The library-only members of app.work.Registry (renamed internals of Play services measurement,
 * Play billing, Firebase encoders and OneSignal's service registry). No app code calls them and
 * they have no public API to point at, so they are kept here, out of the build (src/library-cases
 * is no source root).
 */
abstract class RegistryLibraryCases {
    /**
     * Note that the element returned is chosen by dimension, not by index.
     */
    public static Object validatedGet(w_2 keyDef, int index, ArrayList<?> list, int dimension) {
        p5_2.D(keyDef.name(), index, list);
        return (list.get(dimension));
    }
    /**
     * The returned map is a new mutable HashMap, so callers may add entries.
     */
    public static HashMap singletonMap(Class key, EncodingConfig value) {
        HashMap<Class, EncodingConfig> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
    /**
     * This always throws. The argument is not used.
     */
    public static void throwClassCast(r_2 instance) {
        throw new ClassCastException();
    }
    /**
     * Each interface is registered and bound to its implementation, first pair before the second.
     */
    public static void registerProvider(ServiceRegistryImpl registry, Class interface1, Class implementation1, Class interface2, Class implementation2) {
        registry.register(interface1).provides(implementation1);
        registry.register(interface2).provides(implementation2);
    }
}
