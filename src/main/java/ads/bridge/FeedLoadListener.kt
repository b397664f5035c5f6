/*
 * Gets the outcome of one feed ad load: an error message or the loaded ads.
 */
package ads.bridge

import com.bytedance.sdk.openadsdk.TTFeedAd

interface FeedLoadListener {

    fun onError(message: String?)

    fun onSuccess(ads: MutableList<TTFeedAd>)
}
