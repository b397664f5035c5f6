package ads.bridge

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Shows the reward video as soon as it is loaded and reports to [callback]: the reward when
 * verified, then the close and the result (valid only when the reward came before the close).
 * A failed load is reported as a result with nothing loaded.
 */
class RewardVideoListener(
    private val callback: RewardAdListener,
    private val activity: Activity
) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        callback.onRewardResult(false, false)
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            private var rewarded = false

            override fun onRewardVerify() {
                rewarded = true
                callback.onAdReward(ad)
            }

            override fun onAdClose() {
                callback.onAdClose(ad)
                callback.onRewardResult(true, rewarded)
            }
        })
        ad.showRewardVideoAd(activity)
    }
}
