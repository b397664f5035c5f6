// Stand-in for the CSJ / Pangle ad SDK's ad loader (an ad service, not rebuilt): loads placeholder
// ads asynchronously on the main thread and reports to the listener; a request without a slot id
// fails, and so does a splash with no time to load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NO_SLOT = 40001;
    static final int ERROR_TIMEOUT = 23;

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

    private static boolean noSlot(AdSlot slot) {
        return slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    private static final String NO_SLOT = "no slot id";

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        PlaceholderAd.post(() -> {
            if (noSlot(slot)) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_NO_SLOT, NO_SLOT));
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
            if (noSlot(slot)) listener.onError(ERROR_NO_SLOT, NO_SLOT);
            else listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (noSlot(slot)) {
                listener.onError(ERROR_NO_SLOT, NO_SLOT);
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            listener.onFullScreenVideoCached();
        });
    }

    /** Delivers as many feed ads as the slot asks for. */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        PlaceholderAd.post(() -> {
            if (noSlot(slot)) {
                listener.onError(ERROR_NO_SLOT, NO_SLOT);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTFeedAd(slot));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAd.post(() -> {
            if (noSlot(slot)) {
                listener.onError(ERROR_NO_SLOT, NO_SLOT);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new TTNativeExpressAd(slot, context));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
