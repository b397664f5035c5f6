/*
 * Holds typed references to the ad_container FrameLayout and app_tag ImageView of the
 * activity_splash_layout layout under a FrameLayout root. Inflating builds the tree and hands the
 * root to bind. bind requires both children, throwing a NullPointerException that names the first
 * one it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySplashLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView appTag;

  private ActivitySplashLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView appTag) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appTag = appTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and attaches afterwards. parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ad_container first and then app_tag; the root itself is not searched, only the views
   * below it.
   */
  @NonNull
  public static ActivitySplashLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.app_tag;
      ImageView appTag = ViewBindings.findChildViewById(rootView, id);
      if (appTag == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type fails here.
      return new ActivitySplashLayoutBinding((FrameLayout) rootView, adContainer, appTag);
    }
    // If ad_container exists but app_tag does not, id holds R.id.app_tag at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
