// Stand-in for XPopup's builder (XPopup.Builder, obfuscated here as b7.b; library not served):
// collects the popup options and hands them to the popup in t(...); the popup's M() shows it.
// R = destroy on dismiss, L = dismiss on back, M = dismiss on touch outside, l0 = animation,
// p0 = max width in px.
package b7;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class b {
    private boolean destroyOnDismiss;
    private boolean dismissOnBack = true;
    private boolean dismissOnTouchOutside = true;
    private PopupAnimation animation;
    private int maxWidth;

    private b(Context context) {
    }

    public static b b(Context context) {
        return new b(context);
    }

    public b R(boolean destroyOnDismiss) {
        this.destroyOnDismiss = destroyOnDismiss;
        return this;
    }

    public b L(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        return this;
    }

    public b M(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        return this;
    }

    public b l0(PopupAnimation animation) {
        this.animation = animation;
        return this;
    }

    public b p0(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public BasePopupView t(BasePopupView popup) {
        popup.applyOptions(dismissOnBack, dismissOnTouchOutside, destroyOnDismiss, animation, maxWidth);
        return popup;
    }
}
