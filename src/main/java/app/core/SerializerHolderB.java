/*
 * Holds one shared ParcelSerializer, built with argument 2.
 */
package app.core;

import app.tasks.ParcelSerializer;

public abstract class SerializerHolderB {

    public static final ParcelSerializer SERIALIZER =
            new ParcelSerializer(2);

}
