/*
 * Singleton implementing ba.d_2 whose static block, run at class load, builds ProtoField
 * descriptors for tags 1 to 4 with the DEFAULT strategy; a checks the value, then throws
 * NullPointerException.
 */
package app.gate;

import helpers.StringUtils;
import support.Registry;

public final class RequestEncoder implements ba.d_2 {
    public static final RequestEncoder INSTANCE = new RequestEncoder();

    static {
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(1, EncodingStrategy.DEFAULT)));
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(2, EncodingStrategy.DEFAULT)));
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(3, EncodingStrategy.DEFAULT)));
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(4, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object ctx) {
        StringUtils.checkValue(value);
        throw null;
    }
}
