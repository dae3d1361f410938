/*
 * Singleton implementing ba.d_2 whose static block builds ProtoField descriptors for tags 1 and 2;
 * a checks the value, then throws NullPointerException.
 */
package app.gate;

import helpers.StringUtils;
import support.Registry;

public final class ConfigEncoder implements ba.d_2 {
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

    static {
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(1, EncodingStrategy.DEFAULT)));
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(2, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object ctx) {
        StringUtils.checkValue(value);
        throw null;
    }
}
