/*
 * Singleton implementing ba.d_2 whose static block, run once at class load, builds ProtoField
 * descriptors for tags 1 to 5 with the DEFAULT strategy; a passes the value to
 * StringUtils.checkValue, then throws NullPointerException.
 */
package app.gate;

import helpers.StringUtils;
import support.Registry;

public final class FrameEncoder implements ba.d_2 {
    public static final FrameEncoder INSTANCE = new FrameEncoder();

    static {
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(1, EncodingStrategy.DEFAULT)));
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(2, EncodingStrategy.DEFAULT)));
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(3, EncodingStrategy.DEFAULT)));
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(4, EncodingStrategy.DEFAULT)));
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(5, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object ctx) {
        StringUtils.checkValue(value);
        throw null;
    }
}
