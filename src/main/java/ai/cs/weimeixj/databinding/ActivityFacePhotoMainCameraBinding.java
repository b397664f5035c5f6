/*
 * Holds typed references to the twelve required child views of the activity_face_photo_main_camera
 * layout, among them a CameraX PreviewView, under a ConstraintLayout root. Either inflate method
 * builds the view tree and hands its root to bind. bind resolves the children in a fixed order and
 * calls the private constructor only after all twelve are found, so no partly filled instance can
 * be created. A missing child surfaces as a NullPointerException that names the first absent id.
 * The fields are final and stay the same after construction.
 */
package ai.cs.weimeixj.databinding;

import ai.cs.weimeixj.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cs.kn.widget.StatusBarLayout;

public final class ActivityFacePhotoMainCameraBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout there, so the layout root must be of
   * that type or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomGroup;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final View faceRect;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView okay;

  @NonNull
  public final FrameLayout okayPage;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView reset;

  @NonNull
  public final StatusBarLayout statusbar;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final ImageView take;

  /**
   * Private so that bind is the only way in, which guarantees every argument was checked for null
   * first.
   */
  private ActivityFacePhotoMainCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomGroup, @NonNull ImageView faceImage, @NonNull View faceRect,
      @NonNull ImageView ivBack, @NonNull TextView okay, @NonNull FrameLayout okayPage,
      @NonNull ImageView preview, @NonNull PreviewView previewView, @NonNull TextView reset,
      @NonNull StatusBarLayout statusbar, @NonNull ImageView switchCamera, @NonNull ImageView take) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.faceImage = faceImage;
    this.faceRect = faceRect;
    this.ivBack = ivBack;
    this.okay = okay;
    this.okayPage = okayPage;
    this.preview = preview;
    this.previewView = previewView;
    this.reset = reset;
    this.statusbar = statusbar;
    this.switchCamera = switchCamera;
    this.take = take;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout attributes on the root that need a container are not applied, and
   * the root is left detached.
   */
  @NonNull
  public static ActivityFacePhotoMainCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; attaching is done afterwards by hand. parent must be
   * non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityFacePhotoMainCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_photo_main_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is looked up among the views below rootView, in the order the fields are declared.
   * That order decides which id is reported when several views are absent.
   */
  @NonNull
  public static ActivityFacePhotoMainCameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Any break out of this block skips the constructor and lands on the error path below, with id
    // naming the lookup that failed.
    missingId: {
      id = R.id.bottom_group;
      FrameLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.face_image;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      id = R.id.face_rect;
      View faceRect = ViewBindings.findChildViewById(rootView, id);
      if (faceRect == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.okay;
      TextView okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.okay_page;
      FrameLayout okayPage = ViewBindings.findChildViewById(rootView, id);
      if (okayPage == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarLayout statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.take;
      ImageView take = ViewBindings.findChildViewById(rootView, id);
      if (take == null) {
        break missingId;
      }

      // Only reached after all twelve lookups returned non-null views.
      return new ActivityFacePhotoMainCameraBinding((ConstraintLayout) rootView, bottomGroup,
          faceImage, faceRect, ivBack, okay, okayPage, preview, previewView, reset, statusbar,
          switchCamera, take);
    }
    // For example, if bottom_group through okay_page are all present but preview is missing, id
    // was last set to R.id.preview, so getResourceName turns that id into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
