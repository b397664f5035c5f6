// Stand-in for ML Kit's FaceDetector (face detection library not served). A plain detector: the
// background is the mean colour of the picture's border, and the face is the box of the pixels that
// stand out from it. No such pixels (a blank picture), or a box narrower than the minimum face size,
// means no face. The head is taken as upright (angles 0); the ten landmarks are placed at fixed
// spots inside the box. It finds no contours, as ML Kit gives none unless a contour mode is set.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceDetector {
    /** Colour distance (sum over R, G, B) above which a pixel stands out from the background. */
    private static final int THRESHOLD = 96;
    /** Landmark type, x and y as fractions of the box (the subject's left is the picture's right). */
    private static final float[][] LANDMARKS = {
            {0, .5f, .85f}, {1, .72f, .6f}, {3, .95f, .45f}, {4, .67f, .4f}, {5, .62f, .75f},
            {6, .5f, .6f}, {7, .28f, .6f}, {9, .05f, .45f}, {10, .33f, .4f}, {11, .38f, .75f}};

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        try {
            return Tasks.forResult(detect(image.bitmap));
        } catch (RuntimeException ex) {
            return Tasks.forException(ex);
        }
    }

    private List<Face> detect(Bitmap bitmap) {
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

        Map<Integer, FaceLandmark> landmarks = new HashMap<>();
        if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
            for (float[] l : LANDMARKS) landmarks.put((int) l[0], new FaceLandmark(at(box, l[1], l[2])));
        }
        return Collections.singletonList(new Face(box, 0f, 0f, 0f, landmarks, Collections.emptyMap()));
    }

    private static PointF at(Rect box, float fx, float fy) {
        return new PointF(box.left + box.width() * fx, box.top + box.height() * fy);
    }
}
