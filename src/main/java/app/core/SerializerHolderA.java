/*
 * Holds one shared ProtoSerializer, built with argument 3.
 */
package app.core;

import app.tasks.ProtoSerializer;

public abstract class SerializerHolderA {

    public static final ProtoSerializer SERIALIZER =
            new ProtoSerializer(3);

}
