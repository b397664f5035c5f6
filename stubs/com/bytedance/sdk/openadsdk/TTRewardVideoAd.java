// Stand-in for the CSJ / Pangle ad SDK's reward video ad (an ad service, not rebuilt): plays a
// placeholder video over the activity; watched to the end, the reward is verified before close;
// skipped, it closes without reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;

public class TTRewardVideoAd extends PlaceholderAd {
    public interface RewardAdInteractionListener {
        void onRewardVerify();

        void onAdClose();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        play(activity, Color.rgb(230, 81, 0), "Reward video", new Playback() {
            @Override
            public void show() {
                shown();
            }

            @Override
            public void complete() {
                if (l != null) l.onRewardVerify();
            }

            @Override
            public void close() {
                if (l != null) l.onAdClose();
            }
        });
    }
}
