// Stand-in for ML Kit's FaceDetection / FaceDetector (obfuscated q5.c_2; face detection library not
// served). A plain detector: the background is the mean colour of the picture's border, and the face
// is the box of the pixels that stand out from it. No such pixels (a blank picture), or a box
// narrower than the minimum face size, means no face. The head is taken as upright (angles 0); the
// ten landmarks and the two eye contours are placed at fixed spots inside the box.
package q5;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import f4.k_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    /** Colour distance (sum over R, G, B) above which a pixel stands out from the background. */
    private static final int THRESHOLD = 96;
    /** Landmark type, x and y as fractions of the box (the subject's left is the picture's right). */
    private static final float[][] LANDMARKS = {
            {0, .5f, .85f}, {1, .72f, .6f}, {3, .95f, .45f}, {4, .67f, .4f}, {5, .62f, .75f},
            {6, .5f, .6f}, {7, .28f, .6f}, {9, .05f, .45f}, {10, .33f, .4f}, {11, .38f, .75f}};
    /** Contour type and eye centre: 6 = left eye, 7 = right eye. */
    private static final float[][] EYES = {{6, .67f, .4f}, {7, .33f, .4f}};

    private final d_2 options;

    private c_2(d_2 options) {
        this.options = options;
    }

    /** FaceDetection.getClient(options) */
    public static c_2 b(d_2 options) {
        return new c_2(options);
    }

    /** process(image) */
    public k_2<List<a_2>> k0(o5.a_2 image) {
        return k_2.run(() -> detect(image.bitmap));
    }

    private List<a_2> detect(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y != 0 && y != h - 1 && x != 0 && x != w - 1) continue;
                int c = px[y * w + x];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
        }
        if (n == 0) return Collections.emptyList();
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int d = Math.abs(((c >> 16) & 0xff) - br) + Math.abs(((c >> 8) & 0xff) - bg)
                        + Math.abs((c & 0xff) - bb);
                if (d <= THRESHOLD) continue;
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
            }
        }
        if (right < 0) return Collections.emptyList();
        Rect box = new Rect(left, top, right + 1, bottom + 1);
        if (box.width() < options.minFaceSize * w) return Collections.emptyList();

        Map<Integer, e_2> landmarks = new HashMap<>();
        if (options.landmarkMode == d_2.MODE_ALL) {
            for (float[] l : LANDMARKS) landmarks.put((int) l[0], new e_2(at(box, l[1], l[2])));
        }
        Map<Integer, b_2> contours = new HashMap<>();
        if (options.contourMode == d_2.MODE_ALL) {
            float rx = box.width() * .08f, ry = box.height() * .04f;
            for (float[] eye : EYES) {
                PointF c = at(box, eye[1], eye[2]);
                contours.put((int) eye[0], new b_2(new ArrayList<>(Arrays.asList(
                        new PointF(c.x - rx, c.y), new PointF(c.x, c.y - ry),
                        new PointF(c.x + rx, c.y), new PointF(c.x, c.y + ry)))));
            }
        }
        return Collections.singletonList(new a_2(box, 0f, 0f, 0f, landmarks, contours));
    }

    private static PointF at(Rect box, float fx, float fy) {
        return new PointF(box.left + box.width() * fx, box.top + box.height() * fy);
    }
}
