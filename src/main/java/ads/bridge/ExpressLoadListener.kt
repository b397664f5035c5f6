/*
 * Gets the outcome of one express ad load: an error message or the loaded ad.
 */
package ads.bridge

import com.bytedance.sdk.openadsdk.TTNativeExpressAd

interface ExpressLoadListener {

    fun onError(message: String?)

    fun onSuccess(ad: TTNativeExpressAd)
}
