/*
 * load stores the loaded video and resumes with whether the SDK delivered one. show takes the
 * stored video out, so each load allows one show. It passes the video to
 * AdSdkHelper.showFullScreenVideo with a listener whose show event both reports the view and
 * resumes the caller.
 */
package com.cs.kn.channel.extend.fullad

import ads.bridge.AdSdkHelper
import ads.bridge.FullScreenAdListener
import ads.bridge.getFullScreenVideoEcpm
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.cs.kn.MainActivity
import com.cs.kn.util.ExtendReportHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A full-screen video for the channel configKey: load answers once the ad is loaded, show once it
 * is on screen; its view and click are reported under configKey.
 */
class FullVideoLoadHelper(
    private val activity: MainActivity,
    private val configKey: String,
    private val appid: String,
    private val posid: String
) : LoadHelper {

    private var ad: TTFullScreenVideoAd? = null

    override suspend fun load(): Boolean = suspendCoroutine { cont ->
        AdSdkHelper.loadFullScreenVideo(activity, appid, posid, callback = object : FullScreenAdListener {
            override fun onError(message: String?) {
                // A failed load also drops a video kept from before, so show then answers false.
                ad = null
                cont.resume(false)
            }

            override fun onSuccess(ad: TTFullScreenVideoAd) {
                this@FullVideoLoadHelper.ad = ad
                cont.resume(true)
            }
        })
    }

    override suspend fun show(): Boolean {
        val ad = this.ad ?: return false
        // The field is cleared before showing, so the same video cannot be shown twice.
        this.ad = null
        return suspendCoroutine { cont ->
            AdSdkHelper.showFullScreenVideo(activity, ad, object : FullScreenAdListener {
                // The load-result methods must be implemented, but they carry nothing during a
                // show.
                override fun onError(message: String?) {}

                override fun onSuccess(ad: TTFullScreenVideoAd) {}

                override fun onShow() {
                    report(ExtendReportHelper.EVENT_TYPE_VIEW, ad)
                    // The caller resumes when the ad shows, not when it closes or completes.
                    cont.resume(true)
                }

                override fun onClick() {
                    report(ExtendReportHelper.EVENT_TYPE_CLICK, ad)
                }
            })
        }
    }

    private fun report(eventType: String, ad: TTFullScreenVideoAd) {
        ExtendReportHelper.report(configKey, eventType, ExtendReportHelper.TYPE_FULLSCREEN, ad.getFullScreenVideoEcpm())
    }
}
