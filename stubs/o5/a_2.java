// Stand-in for ML Kit's InputImage (obfuscated o5.a_2; face detection library not served): the
// picture handed to the face detector stand-in (upright pictures: rotation 0).
package o5;

import android.graphics.Bitmap;

public class a_2 {
    public final Bitmap bitmap;

    private a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** fromBitmap(bitmap, rotationDegrees) */
    public static a_2 a(Bitmap bitmap, int rotationDegrees) {
        return new a_2(bitmap);
    }
}
