/*
 * Holds a typed reference to the single required reset TextView of the
 * face_check_failed_dialog_layout layout under a FrameLayout root. Inflating builds the tree and
 * passes it to bind, which looks up that one id and either builds the instance or throws a
 * NullPointerException naming it.
 */
package ai.cs.weimeixj.databinding;

import ai.cs.weimeixj.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FaceCheckFailedDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView reset;

  private FaceCheckFailedDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView reset) {
    this.rootView = rootView;
    this.reset = reset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceCheckFailedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent only when requested, so parent must be
   * non-null if attachToParent is true.
   */
  @NonNull
  public static FaceCheckFailedDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.face_check_failed_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceCheckFailedDialogLayoutBinding bind(@NonNull View rootView) {
    // With only one required view, the failure is handled inline rather than through a labeled
    // block, and id can only ever be R.id.reset.
    int id = R.id.reset;
    TextView reset = ViewBindings.findChildViewById(rootView, id);
    if (reset == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a FrameLayout.
    return new FaceCheckFailedDialogLayoutBinding((FrameLayout) rootView, reset);
  }
}
