// Stand-in for ML Kit's FaceDetectorOptions and its Builder (obfuscated q5.d_2 / q5.d_2.a_2; face
// detection library not served). g = min face size (head width / image width), h = landmark mode,
// f = contour mode (2 = all).
package q5;

public class d_2 {
    public static final int MODE_ALL = 2;
    final float minFaceSize;
    final int landmarkMode;
    final int contourMode;

    d_2(float minFaceSize, int landmarkMode, int contourMode) {
        this.minFaceSize = minFaceSize;
        this.landmarkMode = landmarkMode;
        this.contourMode = contourMode;
    }

    public static class a_2 {
        private float minFaceSize = 0.1f;
        private int landmarkMode = 1;
        private int contourMode = 1;

        public a_2 g(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public a_2 h(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public a_2 f(int contourMode) {
            this.contourMode = contourMode;
            return this;
        }

        public d_2 a() {
            return new d_2(minFaceSize, landmarkMode, contourMode);
        }
    }
}
