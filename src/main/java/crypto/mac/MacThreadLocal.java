/*
 * Gives each thread its own Mac, created from MacRegistry.FACTORY for the spec's algorithm and
 * initialised with its key on that thread's first get, since one Mac object cannot be shared
 * across threads.
 */
package crypto.mac;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class MacThreadLocal extends ThreadLocal {
    public final MacKeySpec params;

    public MacThreadLocal(MacKeySpec macKeySpec) {
        super();
        this.params = macKeySpec;
    }

    @Override
    public final Object initialValue() {
        MacKeySpec macKeySpec = this.params;
        try {
            Mac mac = (Mac) MacRegistry.FACTORY.create(macKeySpec.algorithm);
            mac.init(macKeySpec.key);
            return mac;
        } catch (GeneralSecurityException e) {
            // initialValue cannot throw checked exceptions, so a setup failure surfaces as
            // IllegalStateException from get.
            throw new IllegalStateException(e);
        }
    }
}
