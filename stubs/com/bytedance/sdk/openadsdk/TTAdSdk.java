// Stand-in for the CSJ / Pangle ad SDK entry point (an ad service, not rebuilt): init keeps the
// configuration, start reports success on the main thread once init has run. The SDK is started for
// the application that init was given (one per process on a phone); ads load only once it is.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static Context initApp;
    private static Context startedApp;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initApp = context.getApplicationContext();
    }

    public static void start(Callback callback) {
        PlaceholderAd.post(() -> {
            if (config == null) callback.fail(TTAdNative.ERROR_NOT_STARTED, "init was not called");
            else {
                startedApp = initApp;
                callback.success();
            }
        });
    }

    /** Whether init and start succeeded for the application of context. */
    static boolean isStarted(Context context) {
        return startedApp != null && startedApp == context.getApplicationContext();
    }

    /** The configuration init was given, null before init. */
    public static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
