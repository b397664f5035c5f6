// Stand-in for CameraX's ImageCapture (androidx.camera not served): only its capture callback.
package androidx.camera.core;

public class ImageCapture {
    /** Told when a picture was taken. */
    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }
    }
}
