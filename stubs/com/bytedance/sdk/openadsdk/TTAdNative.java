// Stand-in for the CSJ / Pangle ad SDK's ad loader (an ad service, not rebuilt): loads placeholder
// ads asynchronously on the main thread and reports to the listener; a request before the SDK's
// init and start succeeded or without a slot id fails, and so does a splash with no time to load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NO_SLOT = 40001;
    static final int ERROR_TIMEOUT = 23;
    static final int ERROR_NOT_STARTED = 4000;

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Why a load for slot fails: the SDK not started, or no slot id; null when it can load. */
    private CSJAdError refusal(AdSlot slot) {
        if (!TTAdSdk.isStarted(context)) return new CSJAdError(ERROR_NOT_STARTED, "sdk not started");
        if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) return new CSJAdError(ERROR_NO_SLOT, "no slot id");
        return null;
    }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        PlaceholderAd.post(() -> {
            CSJAdError error = refusal(slot);
            if (error != null) {
                listener.onSplashLoadFail(error);
            } else if (timeout <= 0) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_TIMEOUT, "load timed out"));
            } else {
                CSJSplashAd ad = new CSJSplashAd(slot);
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            CSJAdError error = refusal(slot);
            if (error != null) listener.onError(error.getCode(), error.getMsg());
            else listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            CSJAdError error = refusal(slot);
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            listener.onFullScreenVideoCached();
        });
    }

    /** Delivers as many feed ads as the slot asks for. */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        PlaceholderAd.post(() -> {
            CSJAdError error = refusal(slot);
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTFeedAd(slot));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAd.post(() -> {
            CSJAdError error = refusal(slot);
            if (error != null) {
                listener.onError(error.getCode(), error.getMsg());
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTNativeExpressAd(slot, context));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
