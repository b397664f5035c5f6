/*
 * Holds typed references to the six required child views of the
 * activity_face_commit_photo_main_select layout under a FrameLayout root. Either inflate method
 * builds the view tree and passes its root to bind. bind resolves every child by id in a fixed
 * order and calls the private constructor only after all six are found, so an instance never
 * exists with a missing view. The fields are final, and getRoot returns the same view that bind
 * received.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cs.kn.widget.FaceImageView;
import com.cs.kn.widget.StatusBarLayout;

public final class ActivityFaceCommitPhotoMainSelectBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which casts it to FrameLayout, so a layout whose root has
   * another type fails with ClassCastException after the lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FaceImageView faceImage;

  @NonNull
  public final View faceRect;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView okay;

  @NonNull
  public final TextView reset;

  @NonNull
  public final StatusBarLayout statusbar;

  /**
   * Only bind calls this, and only after checking each argument for null, which is what backs the
   * NonNull annotations on the public fields.
   */
  private ActivityFaceCommitPhotoMainSelectBinding(@NonNull FrameLayout rootView,
      @NonNull FaceImageView faceImage, @NonNull View faceRect, @NonNull ImageView ivBack,
      @NonNull TextView okay, @NonNull TextView reset, @NonNull StatusBarLayout statusbar) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.faceRect = faceRect;
    this.ivBack = ivBack;
    this.okay = okay;
    this.reset = reset;
    this.statusbar = statusbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceCommitPhotoMainSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated unattached, with parent used only to build the root's layout
   * parameters. When attachToParent is true, parent must be non-null, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityFaceCommitPhotoMainSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_commit_photo_main_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the views below rootView rather than
   * rootView itself.
   */
  @NonNull
  public static ActivityFaceCommitPhotoMainSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.face_image;
      FaceImageView faceImage = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all six lookups succeeded.
      return new ActivityFaceCommitPhotoMainSelectBinding((FrameLayout) rootView, faceImage,
          faceRect, ivBack, okay, reset, statusbar);
    }
    // id still holds the id of the lookup that failed. For example, if face_image and face_rect
    // are found but iv_back is not, the break comes right after id was set to R.id.iv_back, so the
    // message names iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
