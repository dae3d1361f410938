/*
 * Builds the standard 64-character Base64 alphabet and a 128-entry reverse table once, at class
 * load. The reverse table maps an ASCII code to its 6-bit value.
 */
package app.codec;

public abstract class Base64 {
    public static final char[] ALPHABET;
    public static final byte[] DECODE_TABLE;

    static {
        int i;
        char[] chars = new char[64];
        ALPHABET = chars;
        byte[] table = new byte[128];
        DECODE_TABLE = table;
        int pos = 0;
        char c;
        // Filled in order, so uppercase letters take 0–25, lowercase letters 26–51 and digits
        // 52–61.
        for (c = 'A'; c <= 'Z'; c = (char) (c + 1)) {
            chars[pos] = c;
            pos++;
        }
        for (c = 'a'; c <= 'z'; c = (char) (c + 1)) {
            chars[pos] = c;
            pos++;
        }
        for (c = '0'; c <= '9'; c = (char) (c + 1)) {
            chars[pos] = c;
            pos++;
        }
        // pos is 62 here, so '+' is 62 and '/' is 63.
        chars[pos] = '+';
        chars[pos + 1] = '/';
        // -1 marks characters outside the alphabet
        for (i = 0; i < table.length; i++) {
            table[i] = (byte) -1;
        }
        for (i = 0; i < 64; i++) {
            // Runs after the -1 fill so that alphabet characters overwrite it; for example 'a'
            // (code 97) maps to 26.
            table[chars[i]] = (byte) i;
        }
    }
}
