// Stand-in for the CSJ / Pangle ad SDK's express (template) ad, used for banners (an ad service,
// not rebuilt): render() hands over its view; it is shown once that view is in a window.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd extends PlaceholderAd {
    public interface ExpressAdInteractionListener {
        void onRenderSuccess(View view);

        void onAdShow(View view);

        void onAdClicked(View view);
    }

    private final Context context;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(AdSlot slot, Context context) {
        super(slot);
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        post(() -> {
            FrameLayout view = view(context, Color.rgb(21, 101, 192), "Banner ad");
            view.setOnClickListener(v -> listener.onAdClicked(v));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    shown();
                    listener.onAdShow(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(view);
        });
    }
}
