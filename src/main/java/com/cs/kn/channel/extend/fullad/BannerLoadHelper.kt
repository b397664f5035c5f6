/*
 * load keeps the SDK's banner in a field and resumes with whether it arrived. show takes that ad
 * out of the field and suspends until the popup's ad reports a show. The popup renders the ad only
 * when the popup is created, adds the rendered view to its container, and reports through the
 * helper's report under configKey.
 */
package com.cs.kn.channel.extend.fullad

import ai.cs.weimeixj.R
import ai.cs.weimeixj.databinding.AdDialogLayoutBinding
import ads.bridge.AdSdkHelper
import ads.bridge.ExpressLoadListener
import ads.bridge.getNativeExpressEcpm
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.cs.kn.MainActivity
import com.cs.kn.util.ExtendReportHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A banner for the channel configKey, shown in the ad_dialog_layout popup (close_page closes it):
 * load answers once the ad is loaded, show once it is on screen; its view and click are reported
 * under configKey.
 */
class BannerLoadHelper(
    private val activity: MainActivity,
    private val configKey: String,
    private val appid: String,
    private val posid: String
) : LoadHelper {

    private var ad: TTNativeExpressAd? = null

    override suspend fun load(): Boolean = suspendCoroutine { cont ->
        AdSdkHelper.loadBannerAd(activity, appid, posid, object : ExpressLoadListener {
            override fun onError(message: String?) {
                // A failed load also drops an ad kept from an earlier load, so the next show
                // answers false.
                ad = null
                cont.resume(false)
            }

            override fun onSuccess(ad: TTNativeExpressAd) {
                this@BannerLoadHelper.ad = ad
                cont.resume(true)
            }
        })
    }

    override suspend fun show(): Boolean {
        // With no loaded ad, show answers false at once and opens no popup.
        val ad = this.ad ?: return false
        // The field is cleared first, so the same ad is never shown twice; the next show needs a
        // new load.
        this.ad = null
        return suspendCoroutine { cont ->
            XPopup.Builder(activity).asCustom(AdDialog(ad) { cont.resume(true) }).show()
        }
    }

    private fun report(eventType: String, ad: TTNativeExpressAd) {
        ExtendReportHelper.report(configKey, eventType, ExtendReportHelper.TYPE_BANNER, ad.getNativeExpressEcpm())
    }

    private inner class AdDialog(private val ad: TTNativeExpressAd, private val onShown: () -> Unit) :
        CenterPopupView(activity) {

        override fun getImplLayoutId(): Int = R.layout.ad_dialog_layout

        override fun onCreate() {
            super.onCreate()
            val binding = AdDialogLayoutBinding.bind(popupImplView)
            // Closing the popup does not resume show; only the ad's show event does.
            binding.closePage.setOnClickListener { dismiss() }
            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onRenderSuccess(view: View) {
                    binding.adContainer.addView(view)
                }

                override fun onAdShow(view: View) {
                    report(ExtendReportHelper.EVENT_TYPE_VIEW, ad)
                    onShown()
                }

                override fun onAdClicked(view: View) {
                    report(ExtendReportHelper.EVENT_TYPE_CLICK, ad)
                }
            })
            // render is called only after the interaction listener is attached, so its render
            // callback is there to add the view.
            ad.render()
        }
    }
}
