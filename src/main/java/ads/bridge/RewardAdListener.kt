package ads.bridge

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Outcome of a reward video: onRewardResult comes once, after a failed load or when the shown ad
 * closes (isValid: the reward was verified before the close).
 */
interface RewardAdListener {

    fun onRewardResult(isLoadSuccess: Boolean, isValid: Boolean)

    fun onAdReward(ad: TTRewardVideoAd)

    fun onAdClose(ad: TTRewardVideoAd)
}
