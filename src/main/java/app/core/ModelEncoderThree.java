/*
 * When the class loads, its static block builds three ProtoField descriptors with tags 1 to 3 and
 * IntEncoding.DEFAULT, each passed through propertyMapOf and immutableCopy. encode checks the
 * value with StringUtils.checkValue first.
 */
package app.core;

import app.descriptor.Encoder;
import app.descriptor.EncodingContext;
import app.text.StringUtils;

public final class ModelEncoderThree implements Encoder {
   public static final ModelEncoderThree INSTANCE = new ModelEncoderThree();

   static {
      IntEncoding encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(1, encoding)));
      encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(2, encoding)));
      encoding = IntEncoding.DEFAULT;
      StringUtils.immutableCopy(StringUtils.propertyMapOf(ProtoField.class, new ProtoFieldImpl(3, encoding)));
   }

   @Override
   public final void encode(Object value, Object context) {
      StringUtils.checkValue(value);
      EncodingContext encodingContext = (EncodingContext)context;
      throw null;
   }
}
