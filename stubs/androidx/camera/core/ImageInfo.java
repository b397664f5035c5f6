// Stand-in for CameraX's ImageInfo (androidx.camera not served): what is known of a captured
// picture, here only its rotation.
package androidx.camera.core;

public interface ImageInfo {
    /** Clockwise degrees that turn the picture upright. */
    int getRotationDegrees();
}
