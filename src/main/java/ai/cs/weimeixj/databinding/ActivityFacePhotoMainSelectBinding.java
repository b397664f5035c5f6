/*
 * Holds typed references to the three required children of the activity_face_photo_main_select
 * layout: a back ImageView, a RecyclerView and a StatusBarLayout, under a FrameLayout root. Either
 * inflate method builds the tree and passes its root to bind. bind checks the three ids in turn
 * and builds the instance only when all are present; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package ai.cs.weimeixj.databinding;

import ai.cs.weimeixj.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cs.kn.widget.StatusBarLayout;

public final class ActivityFacePhotoMainSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final StatusBarLayout statusbar;

  private ActivityFacePhotoMainSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBack, @NonNull RecyclerView photoRecyclerView,
      @NonNull StatusBarLayout statusbar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.photoRecyclerView = photoRecyclerView;
    this.statusbar = statusbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacePhotoMainSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so that bind can run on it. When attachToParent is true,
   * parent must be non-null, because it receives the root through addView.
   */
  @NonNull
  public static ActivityFacePhotoMainSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_photo_main_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iv_back, photo_recycler_view, statusbar, and the first one that is
   * absent ends the search.
   */
  @NonNull
  public static ActivityFacePhotoMainSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.photo_recycler_view;
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.statusbar;
      StatusBarLayout statusbar = ViewBindings.findChildViewById(rootView, id);
      if (statusbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFacePhotoMainSelectBinding((FrameLayout) rootView, ivBack,
          photoRecyclerView, statusbar);
    }
    // If iv_back is found but photo_recycler_view is not, id still holds R.id.photo_recycler_view,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
