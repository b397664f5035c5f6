// Stand-in for CameraX's LifecycleCameraController (androidx.camera not served; a camera is a
// device): the "camera" sees, through each lens, a picture that a run hands it with setFrame (as the
// sensor holds it, with the clockwise degrees that turn it upright: 0 unless given). While bound to
// a lifecycle owner it shows that picture in its PreviewView, and takePicture delivers a copy of it
// with those degrees; with nothing bound, or no picture for the lens, nothing is delivered.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.LifecycleOwner;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class LifecycleCameraController {
    private static final Map<Integer, Bitmap> FRAMES = new ConcurrentHashMap<>();
    private static final Map<Integer, Integer> ROTATIONS = new ConcurrentHashMap<>();

    /** Stand-in only: what the lens (CameraSelector.LENS_FACING_*) sees, upright; null = nothing. */
    public static void setFrame(int lensFacing, Bitmap frame) {
        setFrame(lensFacing, frame, 0);
    }

    /** Stand-in only: as setFrame, with the clockwise degrees that turn the frame upright. */
    public static void setFrame(int lensFacing, Bitmap frame, int rotationDegrees) {
        if (frame == null) FRAMES.remove(lensFacing);
        else FRAMES.put(lensFacing, frame);
        ROTATIONS.put(lensFacing, rotationDegrees);
    }

    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    private LifecycleOwner owner;
    PreviewView previewView;

    public LifecycleCameraController(Context context) {
    }

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
        refreshPreview();
    }

    public void bindToLifecycle(LifecycleOwner owner) {
        this.owner = owner;
        refreshPreview();
    }

    public void unbind() {
        owner = null;
        refreshPreview();
    }

    public void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        Bitmap frame = currentFrame();
        if (frame == null) return;
        Bitmap shot = frame.copy(Bitmap.Config.ARGB_8888, false);
        int rotation = ROTATIONS.get(cameraSelector.getLensFacing());
        executor.execute(() -> callback.onCaptureSuccess(new ImageProxy(shot, rotation)));
    }

    Bitmap currentFrame() {
        return owner == null ? null : FRAMES.get(cameraSelector.getLensFacing());
    }

    private void refreshPreview() {
        if (previewView != null) previewView.showFrame();
    }
}
