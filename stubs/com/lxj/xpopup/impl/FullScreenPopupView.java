// Stand-in for XPopup's FullScreenPopupView (library not served): a popup filling the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import com.lxj.xpopup.core.CenterPopupView;

public class FullScreenPopupView extends CenterPopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected int gravity() {
        return Gravity.FILL;
    }

    @Override
    protected boolean fullScreen() {
        return true;
    }
}
