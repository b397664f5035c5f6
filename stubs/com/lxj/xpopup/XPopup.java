// Stand-in for XPopup's XPopup (library not served): its Builder collects the popup options and
// hands them to the popup in asCustom(...); the popup's show() shows it.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {
    public static class Builder {
        private boolean destroyOnDismiss;
        private boolean dismissOnBack = true;
        private boolean dismissOnTouchOutside = true;
        private PopupAnimation animation;
        private int maxWidth;

        /**
         * The context is ignored in this stub, unlike XPopup's Builder, which keeps it.
         */
        public Builder(Context context) {
        }

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBack) {
            this.dismissOnBack = dismissOnBack;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            this.animation = animation;
            return this;
        }

        /** In px. */
        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.applyOptions(dismissOnBack, dismissOnTouchOutside, destroyOnDismiss, animation, maxWidth);
            return popup;
        }
    }
}
