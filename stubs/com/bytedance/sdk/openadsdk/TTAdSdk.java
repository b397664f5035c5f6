// Stand-in for the CSJ / Pangle ad SDK entry point (an ad service, not rebuilt): init keeps the
// configuration, start reports success on the main thread once init has run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        PlaceholderAd.post(() -> {
            if (config == null) callback.fail(4000, "init was not called");
            else callback.success();
        });
    }

    /** The configuration init was given, null before init. */
    public static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
