// Stand-in for ML Kit's FaceContour (obfuscated q5.b_2; face detection library not served): the
// points outlining one part of a face.
package q5;

import android.graphics.PointF;
import java.util.List;

public class b_2 {
    private final List<PointF> points;

    public b_2(List<PointF> points) {
        this.points = points;
    }

    /** getPoints */
    public List<PointF> b() {
        return points;
    }
}
