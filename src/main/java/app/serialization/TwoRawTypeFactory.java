/*
 * Gson TypeAdapterFactory that returns its stored adapter only when the requested raw type is
 * exactly one of two classes, and null otherwise so Gson goes on to other factories.
 */
package app.serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Type adapter factory that matches either of two raw types. The kind only changes the order of the
 * types in toString.
 */
public final class TwoRawTypeFactory implements TypeAdapterFactory {

    /**
     * 0 selects the reversed name order in toString; every other value selects the declared order.
     */
    public final int kind;
    public final Class<?> firstType;
    public final Class<?> secondType;
    public final TypeAdapter adapter;

    public TwoRawTypeFactory(Class<?> firstType, Class<?> secondType, TypeAdapter jsonAdapter, int kind) {
        this.kind = kind;
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = jsonAdapter;
    }

    @Override
    public TypeAdapter create(Gson gson, TypeToken type) {
        switch (this.kind) {
            case 0:
                Class<?> rawType = type.getRawType();
                // Identity comparison only. With int.class and Integer.class, requests for int or
                // Integer get the adapter, while Number, Object or any subclass get null.
                if (rawType != this.firstType && rawType != this.secondType) {
                    return null;
                } else {
                    return this.adapter;
                }
            default:
                Class<?> secondRawType = type.getRawType();
                if (secondRawType != this.firstType && secondRawType != this.secondType) {
                    return null;
                } else {
                    return this.adapter;
                }
        }
    }


    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // With firstType int.class and secondType Integer.class, this prints
                // Factory[type=java.lang.Integer+int,adapter=...] followed by the adapter's own
                // text.
                return "Factory[type=" + this.secondType.getName() + "+" + this.firstType.getName() + ",adapter=" + this.adapter + "]";
            default:
                return "Factory[type=" + this.firstType.getName() + "+" + this.secondType.getName() + ",adapter=" + this.adapter + "]";
        }
    }
}
