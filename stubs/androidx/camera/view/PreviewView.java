// Stand-in for CameraX's PreviewView (androidx.camera not served): shows what its controller's
// lens sees (see LifecycleCameraController).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    private LifecycleCameraController controller;

    /**
     * Only this constructor exists here. CameraX's PreviewView can also be made from a Context
     * alone.
     */
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifecycleCameraController getController() {
        return controller;
    }

    public void setController(LifecycleCameraController controller) {
        if (this.controller != null) this.controller.previewView = null;
        this.controller = controller;
        if (controller != null) controller.previewView = this;
        showFrame();
    }

    /**
     * The picture becomes the view's background drawable, stretched to its bounds. It is cleared
     * when there is no controller, no bound owner or no picture for the lens. CameraX's
     * PreviewView instead streams the camera into a child surface.
     */
    void showFrame() {
        Bitmap frame = controller == null ? null : controller.currentFrame();
        setBackground(frame == null ? null : new BitmapDrawable(getResources(), frame));
    }
}
