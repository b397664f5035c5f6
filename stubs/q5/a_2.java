// Stand-in for ML Kit's Face (obfuscated q5.a_2; face detection library not served): one detected
// face with its box, head angles, landmarks and contours.
package q5;

import android.graphics.Rect;
import java.util.Map;

public class a_2 {
    private final Rect box;
    private final float angleX;
    private final float angleY;
    private final float angleZ;
    private final Map<Integer, e_2> landmarks;
    private final Map<Integer, b_2> contours;

    public a_2(Rect box, float angleX, float angleY, float angleZ,
               Map<Integer, e_2> landmarks, Map<Integer, b_2> contours) {
        this.box = box;
        this.angleX = angleX;
        this.angleY = angleY;
        this.angleZ = angleZ;
        this.landmarks = landmarks;
        this.contours = contours;
    }

    /** getBoundingBox */
    public Rect c() {
        return box;
    }

    /** getContour(type), null when not found */
    public b_2 d(int type) {
        return contours.get(type);
    }

    /** getHeadEulerAngleY */
    public float e() {
        return angleY;
    }

    /** getHeadEulerAngleX */
    public float f() {
        return angleX;
    }

    /** getHeadEulerAngleZ */
    public float g() {
        return angleZ;
    }

    /** getLandmark(type), null when not found */
    public e_2 h(int type) {
        return landmarks.get(type);
    }
}
