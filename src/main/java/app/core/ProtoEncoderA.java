/*
 * Singleton Encoder whose static initializer runs once, at class load, and registers field
 * descriptors 1 through 4 of ProtoMessage with the default policy via StringUtils. encode
 * null-checks the value and casts context to EncodingContext, so a context of another type raises
 * ClassCastException.
 */
package app.core;

import app.encoders.Encoder;
import app.encoders.EncodingContext;
import app.encoding.StringUtils;

public final class ProtoEncoderA implements Encoder {
    public static final ProtoEncoderA INSTANCE = new ProtoEncoderA();

    static {
        StringUtils.register(StringUtils.newRegistration(ProtoMessage.class, new FieldDescriptor(1, EncodingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.newRegistration(ProtoMessage.class, new FieldDescriptor(2, EncodingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.newRegistration(ProtoMessage.class, new FieldDescriptor(3, EncodingPolicy.DEFAULT)));
        StringUtils.register(StringUtils.newRegistration(ProtoMessage.class, new FieldDescriptor(4, EncodingPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        StringUtils.checkNotNull(value);
        EncodingContext encodingContext = (EncodingContext) context;
        throw null;
    }
}
