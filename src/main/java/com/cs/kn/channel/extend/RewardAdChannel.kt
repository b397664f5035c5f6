/*
 * Passes a Flutter request for a rewarded video to the ad SDK helper, then answers it from the
 * callback with a JSON string whose code field gives the outcome. handleCall gives the pending
 * Result to a RewardCallback, which replies once the SDK reports whether the ad loaded and whether
 * the reward is valid. The callback also reports view and close events with the ad's eCPM, tagged
 * with the channel's config key.
 */
package com.cs.kn.channel.extend

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.cs.kn.MainActivity
import com.cs.kn.channel.FlutterChannel
import com.cs.kn.util.ExtendReportHelper

import ads.bridge.AdSdkHelper
import ads.bridge.RewardAdListener
import ads.bridge.getRewardVideoEcpm

class RewardAdChannel(activity: MainActivity, configKey: String, messenger: BinaryMessenger) : BaseChannel(activity, configKey, messenger) {
    override fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        val appId = call.argument<String>("appid")
        val posId = call.argument<String>("posid")
        val posName = call.argument<String>("posname")
        // The Result is not answered here; RewardCallback answers it later from onRewardResult.
        AdSdkHelper.loadRewardVideo(getActivity(), posId, RewardCallback(result, this))
    }

    /**
     * A reset always answers with the error code, so the Flutter side sees it as a failure.
     */
    override fun handleReset(call: MethodCall, result: MethodChannel.Result) {
        val response = JSONObject()
        response["code"] = FlutterChannel.FLUTTER_ERR
        result.success(response.toString())
    }

    class RewardCallback(private val result: MethodChannel.Result, private val channel: RewardAdChannel) : RewardAdListener {
        override fun onRewardResult(isLoadSuccess: Boolean, isValid: Boolean) {
            if (isLoadSuccess && isValid) {
                val response = JSONObject()
                response["code"] = FlutterChannel.FLUTTER_SUCCESS
                result.success(response.toString())
            } else {
                // A loaded but invalid reward maps to user cancel; a failed load maps to error,
                // whatever isValid is.
                val errorCode = if (isLoadSuccess) FlutterChannel.FLUTTER_USER_CANCEL else FlutterChannel.FLUTTER_ERR
                val response = JSONObject()
                response["code"] = errorCode
                result.success(response.toString())
            }
        }
        override fun onAdReward(ad: TTRewardVideoAd) {
            // Reported as a view event under this channel's config key, with the ad's eCPM.
            ExtendReportHelper.report(channel.getConfigKey(), ExtendReportHelper.EVENT_TYPE_VIEW, ExtendReportHelper.TYPE_REWARD, ad.getRewardVideoEcpm())
        }

        override fun onAdClose(ad: TTRewardVideoAd) {
            // Closing the ad is reported with the click event type, using the same key and eCPM.
            ExtendReportHelper.report(channel.getConfigKey(), ExtendReportHelper.EVENT_TYPE_CLICK, ExtendReportHelper.TYPE_REWARD, ad.getRewardVideoEcpm())
        }
    }
}
