/*
 * Callback that registers components into a ServiceRegistryImpl.
 */
package callbacks.register;

import app.services.ServiceRegistryImpl;

public interface ComponentRegistrar {
    void register(ServiceRegistryImpl serviceRegistry);
}
