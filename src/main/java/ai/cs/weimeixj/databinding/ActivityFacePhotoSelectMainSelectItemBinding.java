/*
 * Holds typed references to the two required ImageViews, add_camera and item_image, of the
 * activity_face_photo_select_main_select_item layout under a ConstraintLayout root. Inflating
 * yields a detached root unless attachment is requested. bind then resolves both ids, and only
 * when both are found does it create the instance.
 */
package ai.cs.weimeixj.databinding;

import ai.cs.weimeixj.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFacePhotoSelectMainSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addCamera;

  @NonNull
  public final ImageView itemImage;

  private ActivityFacePhotoSelectMainSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addCamera, @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.addCamera = addCamera;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacePhotoSelectMainSelectItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters for the root. If attachToParent is true, parent must be
   * non-null, since addView is called on it after inflation.
   */
  @NonNull
  public static ActivityFacePhotoSelectMainSelectItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_photo_select_main_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * add_camera is checked before item_image, so when both are missing the message names
   * add_camera.
   */
  @NonNull
  public static ActivityFacePhotoSelectMainSelectItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.add_camera;
      ImageView addCamera = ViewBindings.findChildViewById(rootView, id);
      if (addCamera == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityFacePhotoSelectMainSelectItemBinding((ConstraintLayout) rootView, addCamera,
          itemImage);
    }
    // id is the id of the failed lookup, turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
