/*
 * Holds one frame either as a Bitmap, with its size taken from the bitmap, rotation 0 and format
 * -1, or as a media Image wrapped in an ImageHolder, with size and rotation passed in and format
 * 35. getPlanes2 reads planes only from the Image form and returns null for Bitmap frames.
 */
package media.frame;

import android.graphics.Bitmap;
import android.media.Image;

import app.server.ImageHolder;

import java.util.Objects;

public final class ImageFrame {
    public volatile Bitmap bitmap;
    public final int format;
    public final int height;
    public volatile ImageHolder holder;
    public final int rotation;
    public final int width;

    public ImageFrame(Bitmap bitmap) {
        Objects.requireNonNull(bitmap);
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = 0;
        this.format = -1;
    }

    public final Image.Plane[] getPlanes2() {
        if (this.holder == null) {
            return null;
        }
        return ((Image) this.holder.image).getPlanes();
    }

    public ImageFrame(Image image, int i, int i2, int i3) {
        this.holder = new ImageHolder(image, 25);
        this.width = i;
        this.height = i2;
        this.rotation = i3;
        this.format = 35;
    }
}
