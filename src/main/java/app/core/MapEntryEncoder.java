/*
 * Encodes a Map.Entry by adding its key under keyField and its value under valueField of the
 * encoding context, in that order.
 */
package app.core;

import app.descriptor.Encoder;
import app.descriptor.EncodingContext;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

public final class MapEntryEncoder implements Encoder {
   public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // Both casts throw ClassCastException if the encoder is given anything other than an entry
      // and an EncodingContext.
      Map.Entry entry = (Map.Entry)value;
      EncodingContext encodingContext = (EncodingContext)context;
      Charset charset = MapEntryFields.charset;
      Object key = entry.getKey();
      encodingContext.add(MapEntryFields.keyField, key);
      encodingContext.add(MapEntryFields.valueField, entry.getValue());
   }
}
