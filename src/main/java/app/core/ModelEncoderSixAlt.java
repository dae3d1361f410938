/*
 * When the class loads, its static block builds six ProtoField descriptors with tags 1 through 6
 * and IntEncoding.DEFAULT. Each descriptor is passed once through propertyMapOf and immutableCopy.
 */
package app.core;

import app.descriptor.Encoder;
import app.descriptor.EncodingContext;
import app.text.StringUtils;

public final class ModelEncoderSixAlt implements Encoder {
   public static final ModelEncoderSixAlt INSTANCE = new ModelEncoderSixAlt();

   static {
      IntEncoding encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(1, encoding)));
      encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(2, encoding)));
      encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(3, encoding)));
      encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(4, encoding)));
      encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(5, encoding)));
      encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(6, encoding)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // The value is validated by StringUtils.checkValue before context is treated as an
      // EncodingContext.
      StringUtils.checkValue(value);
      EncodingContext encodingContext = (EncodingContext)context;
      throw null;
   }
}
