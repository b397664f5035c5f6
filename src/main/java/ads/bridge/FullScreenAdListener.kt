package ads.bridge

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * Load result (onError/onSuccess/onCacheReady) and, once shown, the ad's events.
 */
interface FullScreenAdListener {

    fun onError(message: String?)

    fun onSuccess(ad: TTFullScreenVideoAd)

    fun onCacheReady() {}

    fun onShow() {}

    fun onClick() {}

    fun onClose() {}

    fun onVideoComplete() {}

    fun onSkipped() {}
}
