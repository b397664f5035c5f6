// Stand-in for ML Kit's FaceLandmark (obfuscated q5.e_2; face detection library not served): one
// point of a face (eye, ear, cheek, nose base, mouth corner...).
package q5;

import android.graphics.PointF;

public class e_2 {
    public final PointF position;

    public e_2(PointF position) {
        this.position = position;
    }
}
