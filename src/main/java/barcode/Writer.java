/*
 * Encodes text into a BitMatrix for a given barcode format, size and hints.
 */
package barcode;

import common.BitMatrix;

import java.util.Map;

public interface Writer {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints);
}
