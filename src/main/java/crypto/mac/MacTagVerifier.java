/*
 * Produces and checks MAC tags of tagSize bytes using a MacPrimitive; verify recomputes the tag
 * over the data and compares it with the tag it is given.
 */
package crypto.mac;

import crypto.primitives.MacPrimitive;

import crypto.api.TagVerifier;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;

public final class MacTagVerifier implements TagVerifier {
    public final MacPrimitive mac;
    public final int tagSize;

    public MacTagVerifier(MacPrimitive macPrimitive, int i) throws GeneralSecurityException {
        this.mac = macPrimitive;
        this.tagSize = i;
        // Sizes below 10 bytes are refused; the empty-input computeTag after this makes the
        // constructor fail when the primitive cannot produce that size.
        if (i < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        macPrimitive.computeTag(i, new byte[0]);
    }

    @Override
    public final void verify(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        // The first argument is the expected tag and the second is the data; MessageDigest.isEqual
        // takes the same time wherever the bytes differ.
        if (!MessageDigest.isEqual(computeTag(bArr2), bArr)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }

    @Override
    public final byte[] computeTag(byte[] bArr) throws GeneralSecurityException {
        return this.mac.computeTag(this.tagSize, bArr);
    }
}
