/*
 * Singleton Encoder tied to ProtoMessage. Its static initializer runs once, as the class loads,
 * and registers six field descriptors numbered 1 through 6 through StringUtils.register, all using
 * EncodingPolicy.DEFAULT. The INSTANCE field holds the one object this class creates, so callers
 * share it rather than constructing their own.
 */
package app.core;

import app.encoders.Encoder;
import app.encoders.EncodingContext;
import app.encoding.StringUtils;

public final class ProtoEncoderE
        implements Encoder {

    public static final ProtoEncoderE INSTANCE =
            new ProtoEncoderE();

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
        StringUtils.register(
                StringUtils.newRegistration(
                        ProtoMessage.class,
                        new FieldDescriptor(4, EncodingPolicy.DEFAULT)
                )
        );
        StringUtils.register(
                StringUtils.newRegistration(
                        ProtoMessage.class,
                        new FieldDescriptor(5, EncodingPolicy.DEFAULT)
                )
        );
        StringUtils.register(
                StringUtils.newRegistration(
                        ProtoMessage.class,
                        new FieldDescriptor(6, EncodingPolicy.DEFAULT)
                )
        );
    }

    /**
     * The value is checked first with StringUtils.checkNotNull, so a null value fails before the
     * context is examined. The context is then cast to EncodingContext, and any other type raises
     * ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) {
        StringUtils.checkNotNull(value);

        EncodingContext encodingContext = (EncodingContext) context;
        throw null;
    }
}
