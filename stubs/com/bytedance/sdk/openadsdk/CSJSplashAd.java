// Stand-in for the CSJ / Pangle ad SDK's splash ad (an ad service, not rebuilt): shown in the
// container given, it counts down PLAY_MS and closes, or closes at once when skipped.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CSJSplashAd extends PlaceholderAd {
    public static final int CLOSE_SKIP = 1;
    public static final int CLOSE_COUNTDOWN = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(AdSlot slot) {
        super(slot);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        FrameLayout view = view(container.getContext(), Color.rgb(0, 121, 107), "Splash ad");
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        addSkip(view, v -> close(CLOSE_SKIP));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(() -> {
            shown();
            if (listener != null) listener.onSplashAdShow(this);
            afterPlay(() -> close(CLOSE_COUNTDOWN));
        });
    }

    private void close(int closeType) {
        if (closed) return;
        closed = true;
        if (listener != null) listener.onSplashAdClose(this, closeType);
    }
}
