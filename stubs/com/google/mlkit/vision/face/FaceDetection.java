// Stand-in for ML Kit's FaceDetection (face detection library not served): hands out the face
// detector stand-in.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
