/*
 * Exposes one shared instance of this class, which declares no members of its own.
 */
package app.background2;

public final class DefaultConfigProvider implements androidx.camera.core.impl.t0_2 {
    public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider();
}
