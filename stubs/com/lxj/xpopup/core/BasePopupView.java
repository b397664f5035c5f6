// Stand-in for XPopup's BasePopupView (library not served): the popup's view, shown over the
// activity in a Dialog and dismissed.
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
    public Dialog dialog;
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
    protected void onCreate() {
    }

    /** Called when the dialog exists, before it shows. */
    protected void beforeShow() {
    }

    /** Called after the dialog closed. */
    protected void onDismiss() {
    }

    /** Settings handed over by the builder (XPopup.Builder). */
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
    public BasePopupView show() {
        if (implView == null) {
            int id = getImplLayoutId();
            if (id != 0) {
                implView = LayoutInflater.from(getContext()).inflate(id, this, false);
                LayoutParams lp = new LayoutParams(implView.getLayoutParams());
                if (maxWidth > 0 && (lp.width < 0 || lp.width > maxWidth)) lp.width = maxWidth;
                lp.gravity = gravity();
                addView(implView, lp);
            }
            onCreate();
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        Dialog shown = new Dialog(getContext()) {
            @Override
            protected void onStop() {
                super.onStop();
                onDismissed(this);
            }
        };
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCanceledOnTouchOutside(true) turns cancel on again, so the back setting goes last
        shown.setCanceledOnTouchOutside(dismissOnTouchOutside);
        shown.setCancelable(dismissOnBack);
        shown.setContentView(this);
        Window window = shown.getWindow();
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
        dialog = shown;
        beforeShow();
        shown.show();
        return this;
    }

    /** Dismisses the popup. */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private void onDismissed(Dialog closed) {
        if (closed != dialog) return;
        onDismiss();
        if (destroyOnDismiss) {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
            dialog = null;
        }
    }
}
