/*
 * Singleton implementing ba.d_2 that builds one ProtoField descriptor, tag 1, at class load; a
 * checks the value, then throws NullPointerException.
 */
package app.gate;

import helpers.StringUtils;
import support.Registry;

public final class TraceEncoder implements ba.d_2 {
    public static final TraceEncoder INSTANCE = new TraceEncoder();

    static {
        StringUtils.toDescriptor(Registry.withAnnotation(ProtoField.class, new EncodingConfig(1, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void a(Object value, Object ctx) {
        StringUtils.checkValue(value);
        throw null;
    }
}
