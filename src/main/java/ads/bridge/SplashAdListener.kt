/*
 * Splash ad outcome callbacks: a load failure passes only an error, while render callbacks also
 * pass the nullable ad.
 */
package ads.bridge

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd

interface SplashAdListener {

    fun onSplashTimeout()

    fun onSplashLoadFail(error: CSJAdError?)

    fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?)

    fun onSplashRenderSuccess(ad: CSJSplashAd?)

}
