package ads.bridge

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * Hands the SDK's splash load and render results on to [SplashAdListener]; a load that failed
 * for lack of time is reported as a timeout. A loaded ad is only reported once rendered.
 */
class SplashListener(private val callback: SplashAdListener) : TTAdNative.CSJSplashAdListener {

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
    }

    override fun onSplashLoadFail(error: CSJAdError?) {
        if (error?.code == LOAD_TIMEOUT) {
            callback.onSplashTimeout()
        } else {
            callback.onSplashLoadFail(error)
        }
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        callback.onSplashRenderSuccess(ad)
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
        callback.onSplashRenderFail(ad, error)
    }

    companion object {
        // The SDK's error code for a splash that did not load within the timeout.
        private const val LOAD_TIMEOUT = 23
    }
}
