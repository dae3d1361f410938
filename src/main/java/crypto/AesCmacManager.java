/*
 * A key manager for AES-CMAC, an algorithm marked as not FIPS-compatible, so whether it can be
 * built depends on whether that mark is accepted.
 */
package crypto;

import keys.KeyManagerBase;

import java.security.GeneralSecurityException;

import fips.FipsCompatibility;

public final class AesCmacManager implements KeyManagerBase {
    public static final FipsCompatibility algorithm = FipsCompatibility.ALGORITHM_NOT_FIPS;

    public AesCmacManager() throws GeneralSecurityException {
        // Refuses to be created when only FIPS-compatible algorithms are allowed.
        if (!algorithm.isCompatible()) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
    }
}
