// Stand-in for CameraX's ImageProxy (androidx.camera not served): one captured picture.
package androidx.camera.core;

import android.graphics.Bitmap;

public class ImageProxy {
    private Bitmap bitmap;

    public ImageProxy(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        if (bitmap == null) throw new IllegalStateException("image is closed");
        return bitmap;
    }

    public void close() {
        bitmap = null;
    }
}
