// Stand-in for the CSJ / Pangle ad SDK's full-screen video ad (an ad service, not rebuilt): plays
// a placeholder video over the activity: show, then video complete or skip, then close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public class TTFullScreenVideoAd extends PlaceholderAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        play(activity, Color.rgb(106, 27, 154), "Full-screen video", new Playback() {
            @Override
            public void show() {
                shown();
                if (l != null) l.onAdShow();
            }

            @Override
            public void click() {
                if (l != null) l.onAdVideoBarClick();
            }

            @Override
            public void skip() {
                if (l != null) l.onSkippedVideo();
            }

            @Override
            public void complete() {
                if (l != null) l.onVideoComplete();
            }

            @Override
            public void close() {
                if (l != null) l.onAdClose();
            }
        });
    }
}
