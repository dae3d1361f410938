package app.work;

import com.google.android.gms.internal.measurement.p5_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.internal.play_billing.r_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.checks.NullChecks;
import app.gate.EncodingConfig;
import app.services.ServiceRegistryImpl;

public abstract class Registry {
    /**
     * Note that the element returned is chosen by dimension, not by index.
     */
    public static Object validatedGet(w_2 keyDef, int index, ArrayList<?> list, int dimension) {
        p5_2.D(keyDef.name(), index, list);
        return (list.get(dimension));
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * The return value is the builder's whole content, not just the appended part.
     */
    public static String appendIntAndString(StringBuilder stringBuilder, int value, String suffix) {
        stringBuilder.append(value);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendStringAndChar(StringBuilder stringBuilder, String str, char c) {
        stringBuilder.append(str);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    public static String appendTwoStrings(StringBuilder stringBuilder, String first, String second) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    /**
     * Only the first argsLen elements are used as format arguments. A larger argsLen pads with
     * nulls, and a negative one throws.
     */
    public static String formatChecked(Object[] argsElement, int argsLen, String format, String name) {
        String formatted = String.format(format, Arrays.copyOf(argsElement, argsLen));
        NullChecks.checkNotNull(formatted, name);
        return formatted;
    }

    /**
     * The returned map is a new mutable HashMap, so callers may add entries.
     */
    public static HashMap singletonMap(Class key, EncodingConfig value) {
        HashMap<Class, EncodingConfig> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * This always throws. The argument is not used.
     */
    public static void throwClassCast(r_2 instance) {
        throw new ClassCastException();
    }

    public static void appendFourStrings(StringBuilder stringBuilder, String part1, String part2, String part3, String part4) {
        stringBuilder.append(part1);
        stringBuilder.append(part2);
        stringBuilder.append(part3);
        stringBuilder.append(part4);
    }

    /**
     * Each interface is registered and bound to its implementation, first pair before the second.
     */
    public static void registerProvider(ServiceRegistryImpl registry, Class interface1, Class implementation1, Class interface2, Class implementation2) {
        registry.register(interface1).provides(implementation1);
        registry.register(interface2).provides(implementation2);
    }
}
