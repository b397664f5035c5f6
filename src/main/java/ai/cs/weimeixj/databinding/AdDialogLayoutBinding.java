/*
 * Holds typed references to the ad_container FrameLayout and close_page ImageView of the
 * ad_dialog_layout layout under a FrameLayout root. Inflating builds the tree and passes the root
 * to bind. bind checks both ids and creates the instance only if both views exist; otherwise it
 * reports the first missing id through a NullPointerException.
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

public final class AdDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closePage;

  private AdDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView closePage) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closePage = closePage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then adds the root by hand when asked, so parent must be non-null if
   * attachToParent is true.
   */
  @NonNull
  public static AdDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is ad_container, then close_page, and the first miss stops the search.
   */
  @NonNull
  public static AdDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.close_page;
      ImageView closePage = ViewBindings.findChildViewById(rootView, id);
      if (closePage == null) {
        break missingId;
      }

      // Reached only with both views found; the cast requires a FrameLayout root.
      return new AdDialogLayoutBinding((FrameLayout) rootView, adContainer, closePage);
    }
    // For example, with close_page absent, id was last set to R.id.close_page, so its resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
