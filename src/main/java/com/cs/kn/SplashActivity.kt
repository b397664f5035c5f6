/*
 * AdSdkHelper loads the splash with this screen as its listener. A show listener is attached only
 * after the ad renders; it reports view and click with the ad's eCPM under the splash position and
 * ends the screen on close. The close and every failure go through end, which finishes the screen
 * and then notifies the splash channel.
 */
package com.cs.kn

import ai.cs.weimeixj.databinding.ActivitySplashLayoutBinding
import ads.bridge.AdSdkHelper
import ads.bridge.SplashAdListener
import ads.bridge.getSplashEcpm
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.cs.kn.base.BaseActivity
import com.cs.kn.channel.FlutterChannel
import com.cs.kn.channel.extend.ExtendChannelRegistry
import com.cs.kn.util.ExtendReportHelper

/**
 * The splash ad screen: loads the splash of the "appid"/"posid" extras into ad_container; when it
 * closes (or fails to load, render or arrive in time) the screen finishes and the splash channel
 * gets the outcome; leaving the screen before that answers the error code.
 */
class SplashActivity : BaseActivity<ActivitySplashLayoutBinding>(), SplashAdListener {

    override fun inflateBinding(): ActivitySplashLayoutBinding =
        ActivitySplashLayoutBinding.inflate(layoutInflater)

    override fun initData() {
        // A missing extra becomes an empty string rather than null, and the load is still
        // attempted with it.
        val appId = intent.getStringExtra("appid") ?: ""
        val posId = intent.getStringExtra("posid") ?: ""
        AdSdkHelper.loadSplashAd(this, appId, posId, callback = this)
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        // A render success that carries no ad cannot be shown, so it ends the screen like a
        // failure.
        if (ad == null) return end(FlutterChannel.FLUTTER_ERR)
        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {
                report(ExtendReportHelper.EVENT_TYPE_VIEW, ad)
            }

            override fun onSplashAdClick(ad: CSJSplashAd) {
                report(ExtendReportHelper.EVENT_TYPE_CLICK, ad)
            }

            override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                end(FlutterChannel.FLUTTER_SUCCESS)
            }
        })
        // The listener is attached first, so its show and click callbacks are already in place
        // when the view goes on screen.
        ad.showSplashView(binding.adContainer)
    }

    override fun onSplashLoadFail(error: CSJAdError?) = end(FlutterChannel.FLUTTER_ERR)

    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) = end(FlutterChannel.FLUTTER_ERR)

    override fun onSplashTimeout() = end(FlutterChannel.FLUTTER_ERR)

    private fun report(eventType: String, ad: CSJSplashAd) {
        ExtendReportHelper.report(ExtendReportHelper.POSITION_SPLASH, eventType, ExtendReportHelper.TYPE_SPLASH, ad.getSplashEcpm())
    }

    override fun onDestroy() {
        ExtendChannelRegistry.notifyChannel("ad_config_splash", FlutterChannel.FLUTTER_ERR)
        super.onDestroy()
    }

    /**
     * finish only schedules the close, so the channel is notified while the activity is still
     * alive.
     */
    private fun end(code: Int) {
        finish()
        ExtendChannelRegistry.notifyChannel("ad_config_splash", code)
    }
}
