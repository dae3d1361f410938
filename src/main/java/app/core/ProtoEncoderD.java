/*
 * Singleton Encoder tied to ProtoMessage. At class load its static initializer passes field
 * descriptors 1, 2 and 3, each with EncodingPolicy.DEFAULT, to StringUtils.register, so the
 * registrations happen once per class loader. encode rejects a null value via
 * StringUtils.checkNotNull, then casts the context to EncodingContext, so other context types
 * raise ClassCastException.
 */
package app.core;

import app.encoders.Encoder;
import app.encoders.EncodingContext;
import app.encoding.StringUtils;

public final class ProtoEncoderD
        implements Encoder {

    public static final ProtoEncoderD INSTANCE =
            new ProtoEncoderD();

    static {
        StringUtils.register(
                StringUtils.newRegistration(
                        ProtoMessage.class,
                        new FieldDescriptor(1, EncodingPolicy.DEFAULT)
                )
        );
        StringUtils.register(
                StringUtils.newRegistration(
                        ProtoMessage.class,
                        new FieldDescriptor(2, EncodingPolicy.DEFAULT)
                )
        );
        StringUtils.register(
                StringUtils.newRegistration(
                        ProtoMessage.class,
                        new FieldDescriptor(3, EncodingPolicy.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(Object value, Object context) {
        StringUtils.checkNotNull(value);

        EncodingContext encodingContext = (EncodingContext) context;
        throw null;
    }
}
