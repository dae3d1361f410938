/*
 * Gson TypeAdapterFactory that answers a type request with its one stored adapter when the request
 * matches value, and with null otherwise so Gson goes on to later factories. For the hierarchy
 * kind it returns a TypeHierarchyFactory built from itself and the concrete raw type instead of
 * the adapter itself.
 */
package app.serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Type adapter factory whose matching depends on kind: 0 matches one raw type exactly, 1 matches a
 * type hierarchy and any other kind matches one type token exactly.
 */
public final class ExactRawTypeFactory implements TypeAdapterFactory {
    /**
     * Fixed at construction. value is read as a Class for kinds 0 and 1 and as a TypeToken
     * otherwise; a value of the other sort makes the casts in create or toString throw
     * ClassCastException.
     */
    public final int kind;
    public final Object value;
    public final TypeAdapter adapter;

    public ExactRawTypeFactory(Object value, TypeAdapter adapter, int kind) {
        this.kind = kind;
        this.value = value;
        this.adapter = adapter;
    }

    @Override
    public TypeAdapter create(Gson gson, TypeToken type) {
        TypeAdapter j2;
        switch (this.kind) {
            case 0:
                // Identity test on the raw type. With value Number.class, a request for Number
                // gets the adapter, while one for Integer or Object gets null.
                if (type.getRawType() != this.value) {
                    j2 = null;
                } else {
                    j2 = this.adapter;
                }
                return j2;
            case 1:
                Class<?> rawType = type.getRawType();
                // Subtype test. With value Number.class, a request for Integer matches and is
                // answered by a TypeHierarchyFactory holding this factory and Integer.class.
                if (((Class) this.value).isAssignableFrom(rawType)) {
                    return new TypeHierarchyFactory(this, rawType);
                }
                return null;
            default:

                // Full TypeToken equality, so type arguments count: a token for List<String> does
                // not match one for List<Integer>.
                if (!type.equals((TypeToken) this.value)) {
                    j2 = null;
                } else {
                    j2 = this.adapter;
                }
                return j2;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "Factory[type=" + ((Class<?>) this.value).getName() + ",adapter=" + this.adapter + "]";
            case 1:
                return "Factory[typeHierarchy=" + ((Class<?>) this.value).getName() + ",adapter=" + this.adapter + "]";
            default:
                // Any kind other than 0 or 1 falls back to Object.toString.
                return super.toString();
        }
    }
}
