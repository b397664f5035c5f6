/*
 * Gives five CSJ ad types the same eCPM reader, returning a string that callers can use without
 * any null checks.
 */
package ads.bridge

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

// eCPM of the shown ad as reported by the mediation manager, "0" when unavailable.

fun CSJSplashAd.getSplashEcpm(): String {
    // Any null link (no mediation manager, no shown eCPM, or a null ecpm value) falls through to
    // the literal "0", so callers cannot tell a missing value from a real zero.
    return mediationManager?.showEcpm?.ecpm ?: "0"
}

fun TTFeedAd.getFeedEcpm(): String {
    return mediationManager?.showEcpm?.ecpm ?: "0"
}

fun TTFullScreenVideoAd.getFullScreenVideoEcpm(): String {
    return mediationManager?.showEcpm?.ecpm ?: "0"
}

fun TTNativeExpressAd.getNativeExpressEcpm(): String {
    return mediationManager?.showEcpm?.ecpm ?: "0"
}

fun TTRewardVideoAd.getRewardVideoEcpm(): String {
    return mediationManager?.showEcpm?.ecpm ?: "0"
}
