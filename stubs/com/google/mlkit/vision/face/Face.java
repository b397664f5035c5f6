// Stand-in for ML Kit's Face (face detection library not served): one detected face with its box,
// head angles, landmarks and contours.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import java.util.Map;

public class Face {
    private final Rect box;
    private final float angleX;
    private final float angleY;
    private final float angleZ;
    private final Map<Integer, FaceLandmark> landmarks;
    private final Map<Integer, FaceContour> contours;

    public Face(Rect box, float angleX, float angleY, float angleZ,
                Map<Integer, FaceLandmark> landmarks, Map<Integer, FaceContour> contours) {
        this.box = box;
        this.angleX = angleX;
        this.angleY = angleY;
        this.angleZ = angleZ;
        this.landmarks = landmarks;
        this.contours = contours;
    }

    public Rect getBoundingBox() {
        return box;
    }

    /** Null when not found. */
    public FaceContour getContour(int type) {
        return contours.get(type);
    }

    public float getHeadEulerAngleX() {
        return angleX;
    }

    public float getHeadEulerAngleY() {
        return angleY;
    }

    public float getHeadEulerAngleZ() {
        return angleZ;
    }

    /** Null when not found. */
    public FaceLandmark getLandmark(int type) {
        return landmarks.get(type);
    }
}
