// Stand-in for ML Kit's FaceDetectorOptions and its Builder (face detection library not served):
// the smallest face (head width / image width) and whether landmarks are found. The plain detector
// has one speed, so the performance mode is taken and not used.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    final float minFaceSize;
    final int landmarkMode;

    FaceDetectorOptions(float minFaceSize, int landmarkMode) {
        this.minFaceSize = minFaceSize;
        this.landmarkMode = landmarkMode;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;
        private int landmarkMode = LANDMARK_MODE_NONE;

        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            return this;
        }

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(minFaceSize, landmarkMode);
        }
    }
}
