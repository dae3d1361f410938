/*
 * Holds static string helpers. The StringBuilder variants append to the caller's builder and
 * return its whole contents, so text already in the builder appears in the result. formatChecked
 * formats with only the first argsLen arguments and null-checks the result under the given name.
 */
package app.work;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import checks.NullChecks;

public abstract class Registry {

    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * Mutates the caller's builder. With "id=" already inside, value 5 and suffix ";" return
     * "id=5;".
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

    public static String formatChecked(Object[] argsElement, int argsLen, String format, String name) {
        // Arrays.copyOf truncates or null-pads to argsLen, and throws on a negative length. With
        // three arguments and argsLen 2 only the first two reach the format, and padded slots
        // print as "null".
        String formatted = String.format(format, Arrays.copyOf(argsElement, argsLen));
        NullChecks.checkNotNull(formatted, name);
        return formatted;
    }

    /**
     * Returns nothing, so the caller reads the result from its builder.
     */
    public static void appendFourStrings(StringBuilder stringBuilder, String part1, String part2, String part3, String part4) {
        stringBuilder.append(part1);
        stringBuilder.append(part2);
        stringBuilder.append(part3);
        stringBuilder.append(part4);
    }

}
