/*
 * Converts a frame into bytes holding a full-size Y plane followed by interleaved V and U bytes at
 * quarter resolution. Frames with a format take the YUV_420_888 path: the three image planes are
 * copied in bulk when the chroma planes share one interleaved buffer, or sample by sample through
 * copyPlane otherwise. Frames with format -1 are read from their bitmap and converted from RGB
 * with integer arithmetic. Any throwable is rethrown unchanged through sneakyThrow.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import app.errors.UnsupportedFormatException;
import app.tasks2.CollectionUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import media.frame.ImageFrame;

public abstract class ImageConverter {
    public static ByteBuffer convertToYuv(ImageFrame imageFrame) {
        try {
            int type = imageFrame.format;
            if (type != -1) {
                if (type == ImageFormat.NV21) {
                    CollectionUtils.checkNotNull(null);
                    throw null;
                }
                if (type != ImageFormat.YUV_420_888) {
                    if (type != ImageFormat.YV12) {
                        throw new UnsupportedFormatException("Unsupported image format", 13);
                    }
                    CollectionUtils.checkNotNull(null);
                    throw null;
                }
                Image.Plane[] planes = imageFrame.getPlanes2();
                CollectionUtils.checkNotNull(planes);
                int width = imageFrame.width;
                int height = imageFrame.height;
                int pixelCount = width * height;
                int quarter = pixelCount / 4;
                // The array holds pixelCount luma bytes plus two quarter-size chroma planes; a 4x4
                // frame needs 16 + 4 + 4 = 24 bytes.
                byte[] bytes = new byte[quarter + quarter + pixelCount];

                ByteBuffer buffer = planes[1].getBuffer();
                ByteBuffer buffer2 = planes[2].getBuffer();

                // Shift the V plane by one byte and trim the U plane by one byte to see whether
                // both planes share one interleaved chroma buffer.
                int position = buffer2.position();
                int limit = buffer.limit();
                ((Buffer) buffer2).position(position + 1);
                ((Buffer) buffer).limit(limit - 1);
                int remaining = buffer2.remaining();
                int chromaSize = (pixelCount + pixelCount) / 4;
                // The bulk path applies when V, shifted one byte forward, has chromaSize - 2 bytes
                // left and equals U trimmed by one byte. For 4x4, chromaSize is 8, so V must start
                // with 7 bytes. Positions and limits are restored before any copying.
                boolean canUsePlanarCopy = remaining == chromaSize - 2 && buffer2.compareTo(buffer) == 0;
                ((Buffer) buffer2).position(position);
                ((Buffer) buffer).limit(limit);

                if (canUsePlanarCopy) {
                    planes[0].getBuffer().get(bytes, 0, pixelCount);
                    ByteBuffer buffer3 = planes[1].getBuffer();
                    // The first V byte goes at pixelCount, and the U buffer, which already
                    // alternates U and V, fills the remaining chromaSize - 1 bytes behind it.
                    planes[2].getBuffer().get(bytes, pixelCount, 1);
                    buffer3.get(bytes, pixelCount + 1, chromaSize - 1);
                } else {
                    copyPlane(planes[0], width, height, bytes, 0, 1);
                    // U fills odd slots from pixelCount + 1 and V fills even slots from
                    // pixelCount, each advancing by two.
                    copyPlane(planes[1], width, height, bytes, pixelCount + 1, 2);
                    copyPlane(planes[2], width, height, bytes, pixelCount, 2);
                }
                return ByteBuffer.wrap(bytes);
            }

            Bitmap bitmap = imageFrame.bitmap;
            CollectionUtils.checkNotNull(bitmap);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int chromaIndex = width * height;
            int[] pixels = new int[chromaIndex];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            int halfHeight = (int) Math.ceil(height / 2.0d);
            // The buffer holds width*height luma bytes plus two bytes per 2x2 block, rounding odd
            // sizes up; a 3x3 bitmap needs 9 + 2*2*2 = 17 bytes.
            ByteBuffer output = ByteBuffer.allocateDirect((halfHeight + halfHeight) * (int) Math.ceil(width / 2.0d) + chromaIndex);

            int pixelIndex = 0;
            int lumaIndex = 0;
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int pixel = pixels[pixelIndex];

                    // Extract RGB components
                    int rPart = (pixel >> 16) & 0xFF;
                    int gPart = (pixel >> 8) & 0xFF;
                    int bPart = pixel & 0xFF;

                    // Luma Y in integer arithmetic
                    int luma = (int) Math.min(255, ((66 * rPart + 129 * gPart + 25 * bPart + 128) >> 8) + 16);

                    // Chroma U: -38R - 74G + 112B
                    int chromaU = (int) Math.min(255, ((112 * bPart + (-38 * rPart) + (-74 * gPart) + 128) >> 8) + 128);

                    // Chroma V: 112R - 94G - 18B
                    int chromaV = (int) Math.min(255, ((112 * rPart - 94 * gPart - 18 * bPart + 128) >> 8) + 128);

                    int nextLuma = lumaIndex + 1;
                    output.put(lumaIndex, (byte) luma);
                    lumaIndex = nextLuma;

                    // Chroma is taken from the top-left pixel of each 2x2 block. Because row is
                    // even, row*width is even, so pixelIndex is even exactly when col is. V is
                    // written before U in each pair.
                    if (row % 2 == 0 && pixelIndex % 2 == 0) {
                        int next = chromaIndex + 1;
                        output.put(chromaIndex, (byte) chromaV);
                        chromaIndex = next + 1;
                        output.put(next, (byte) chromaU);
                    }
                    pixelIndex++;
                }
            }
            return output;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies one plane into out, starting at offset and advancing by step per sample. The row
     * count is the buffer limit divided by rowStride, rounded up. The column count is width
     * divided by the plane's vertical subsampling. For example, a 4x4 chroma plane with rowStride
     * 4, pixelStride 2 and limit 7 gives 2 rows of 2 samples, read at indexes 0, 2, 4 and 6.
     */
    public static final void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        ((Buffer) buffer).rewind();
        int limit = buffer.limit();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int rows = (rowStride + limit - 1) / rowStride;
        if (rows == 0) {
            return;
        }
        int columns = width / (height / rows);
        int rowStart = 0;
        for (int row = 0; row < rows; row++) {
            int index = rowStart;
            for (int col = 0; col < columns; col++) {
                out[offset] = buffer.get(index);
                offset += step;
                index += pixelStride;
            }
            rowStart += plane.getRowStride();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
