// Stand-in for CameraX's ImageProxy (androidx.camera not served): one captured picture, as the
// sensor saw it, with the rotation that turns it upright.
package androidx.camera.core;

import android.graphics.Bitmap;

public class ImageProxy {
    private Bitmap bitmap;
    private final ImageInfo imageInfo;

    public ImageProxy(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.imageInfo = () -> rotationDegrees;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public Bitmap toBitmap() {
        if (bitmap == null) throw new IllegalStateException("image is closed");
        return bitmap;
    }

    public void close() {
        bitmap = null;
    }
}
