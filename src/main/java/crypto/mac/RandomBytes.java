/*
 * Returns a new array of the requested length filled by a SecureRandom from a shared pool; a
 * negative length throws NegativeArraySizeException.
 */
package crypto.mac;

import common.SecureRandomPool;

import java.security.SecureRandom;

public abstract class RandomBytes {
    public static final SecureRandomPool SECURE_RANDOM = new SecureRandomPool(8);

    public static byte[] randomBytes(int i) {
        byte[] bArr = new byte[i];
        ((SecureRandom) SECURE_RANDOM.get()).nextBytes(bArr);
        return bArr;
    }
}
