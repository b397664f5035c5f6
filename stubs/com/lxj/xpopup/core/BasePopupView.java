// Stand-in for XPopup's BasePopupView (library not served; members under the obfuscated names the
// project calls): the popup's view, shown over the activity in a Dialog (field n) and dismissed.
// F = onCreate, J = before show, M = show, q = dismiss, k = onDismiss.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends android.widget.FrameLayout {
    /** The dialog showing this popup; null until shown. */
    public Dialog n;
    private View implView;
    private boolean dismissOnBack = true;
    private boolean dismissOnTouchOutside = true;
    private boolean destroyOnDismiss;
    private PopupAnimation animation;
    private int maxWidth;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    public View getPopupImplView() {
        return implView;
    }

    /** Called once after the impl layout is inflated, before the first show. */
    protected void F() {
    }

    /** Called when the dialog exists, before it shows. */
    protected void J() {
    }

    /** Called after the dialog closed. */
    protected void k() {
    }

    /** Settings handed over by the builder (b7.b). */
    public void applyOptions(boolean dismissOnBack, boolean dismissOnTouchOutside,
                             boolean destroyOnDismiss, PopupAnimation animation, int maxWidth) {
        this.dismissOnBack = dismissOnBack;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.destroyOnDismiss = destroyOnDismiss;
        this.animation = animation;
        this.maxWidth = maxWidth;
    }

    /** Window gravity of this kind of popup. */
    protected abstract int gravity();

    /** Whether the popup fills the whole window. */
    protected boolean fullScreen() {
        return false;
    }

    /** Shows the popup. */
    public BasePopupView M() {
        if (implView == null) {
            int id = getImplLayoutId();
            if (id != 0) {
                implView = LayoutInflater.from(getContext()).inflate(id, this, false);
                LayoutParams lp = new LayoutParams(implView.getLayoutParams());
                if (maxWidth > 0 && (lp.width < 0 || lp.width > maxWidth)) lp.width = maxWidth;
                lp.gravity = gravity();
                addView(implView, lp);
            }
            F();
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        Dialog dialog = new Dialog(getContext()) {
            @Override
            protected void onStop() {
                super.onStop();
                onDismissed(this);
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCanceledOnTouchOutside(true) turns cancel on again, so the back setting goes last
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.setCancelable(dismissOnBack);
        dialog.setContentView(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            boolean fill = fullScreen();
            int width = fill || gravity() == android.view.Gravity.BOTTOM
                    ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, fill ? WindowManager.LayoutParams.MATCH_PARENT
                    : WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity());
            if (animation == PopupAnimation.NoAnimation) window.setWindowAnimations(0);
        }
        n = dialog;
        J();
        dialog.show();
        return this;
    }

    /** Dismisses the popup. */
    public void q() {
        if (n != null) n.dismiss();
    }

    private void onDismissed(Dialog dialog) {
        if (dialog != n) return;
        k();
        if (destroyOnDismiss) {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            n = null;
        }
    }
}
