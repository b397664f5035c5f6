/*
 * Sets up the ad SDK and turns its callbacks into this program's listener calls. init builds a
 * config with mediation and a privacy controller, then starts the SDK. Each load method creates a
 * TTAdNative bound to the given activity, fills an AdSlot and hands the SDK a small adapter class.
 * The adapters turn null or empty results into onError with a message. A loaded full-screen ad
 * gets an interaction listener that frees its mediation resources on close, and
 * showFullScreenVideo attaches a fresh one before showing it.
 */
package ads.bridge

import android.app.Activity
import android.app.Application

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

/**
 * 穿山甲类
 *
 * */
object AdSdkHelper {
    /**
     * 初始化
     * @param app
     */
    fun init(app: Application, controller: DeviceInfoProvider) {

        // The controller parameter is non-null here, so createCustomController always returns the
        // wrapper and the SDK's privacy answers come from the DeviceInfoProvider.
        val config = TTAdConfig.Builder()
            .appId("YOUR_APP_ID")
            .appName("微美相机")
            .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_LIGHT)
            .allowShowNotify(true)
            .useMediation(true)
            .directDownloadNetworkType()
            .supportMultiProcess(true)
            .customController(createCustomController(controller))
            .build()
        // init registers the config first, then start begins SDK startup. The outcome is reported
        // only through InitCallback.
        TTAdSdk.init(app, config)
        TTAdSdk.start(InitCallback())
    }

    /**
     * Prints the startup result and passes it to no caller, so loads can still be attempted after
     * a failed start.
     */
    private class InitCallback : TTAdSdk.Callback {
        override fun success() {
            println("测试数据  init success")
        }

        override fun fail(code: Int, msg: String) {
            println("测试数据  init err $code  $msg")
        }
    }

    /**
     * 加载开屏广告
     */
    fun loadSplashAd(
        activity: Activity,
        appId: String = "YOUR_DEFAULT_APP_ID",
        posid: String,
        timeOut: Int = 4000,
        defaultPos: String = "YOUR_DEFAULT_POS_ID",
        callback: SplashAdListener
    ) {
        // The image size is the full screen in pixels, while the express view size is that same
        // screen run through pxToDp.
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val imgW = ScreenUtils.screenWidth(activity)
        val imgH = ScreenUtils.screenHeight(activity)
        val w = ScreenUtils.pxToDp(activity, imgW)
        val h = ScreenUtils.pxToDp(activity, imgH)
        // defaultPos goes only into the mediation splash request info, while posid becomes the
        // slot's code id. timeOut is handed unchanged to the SDK's loadSplashAd.
        val splashRequestInfo = SplashRequestInfo(defaultPos)
        adNative.loadSplashAd(
            AdSlot.Builder().setImageAcceptedSize(imgW, imgH)
                .setExpressViewAcceptedSize(w.toFloat(), h.toFloat()).setCodeId(posid)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMediationSplashRequestInfo(
                            splashRequestInfo
                        ).build()
                )
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), SplashListener(callback), timeOut
        )
    }

    /**
     * 激励视频
     */
    fun loadRewardVideo(
        activity: Activity,
        posId: String? = null,
        listener: RewardAdListener? = null
    ) {
        // With no listener nothing is requested and the call returns at once. posId may be null
        // and is passed straight to setCodeId.
        val callback = listener ?: return
        val builder =
            AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        adNative.loadRewardVideoAd(builder.build(), RewardVideoListener(callback, activity))
    }

    /**
     * 全屏视频
     */
    fun loadFullScreenVideo(
        activity: Activity,
        appId: String = "YOUR_DEFAULT_APP_ID",
        posid: String,
        timeOut: Int = 4000,
        callback: FullScreenAdListener
    ) {
        // The mediation slot asks for muted playback at volume 0.7 with bid notification.
        // loadFullScreenVideoWithListener builds the same slot.
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(posid)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).setVolume(0.7f)
                .setBidNotify(true).build())
            .build()
        adNative.loadFullScreenVideoAd(adSlot, FullScreenVideoListener(callback, activity))
    }
    /**
     * The caller's SDK listener gets the raw callbacks here. No FullScreenInteractionListener is
     * attached, so closing the ad does not call destroyMediationAd, and releasing it is left to
     * the caller.
     */
    fun loadFullScreenVideoWithListener(
        activity: Activity,
        appId: String = "YOUR_DEFAULT_APP_ID",
        posid: String,
        callback: TTAdNative.FullScreenVideoAdListener
    ) {
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(posid)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).setVolume(0.7f)
                .setBidNotify(true).build())
            .build()
        adNative.loadFullScreenVideoAd(adSlot, callback)
    }


    /**
     * Adapts load callbacks for FullScreenAdListener and keeps the activity it was built with.
     */
    private class FullScreenVideoListener(
        private val listener: FullScreenAdListener,
        private val activity: Activity
    ) : TTAdNative.FullScreenVideoAdListener {


        /**
         * Only the message is forwarded and the numeric code is dropped, so the listener cannot
         * tell error kinds apart by code.
         */
        override fun onError(code: Int, message: String?) {
            listener.onError(message)
        }

        override fun onFullScreenVideoAdLoad(videoAd: TTFullScreenVideoAd?) {

            // A null ad becomes an error, so onSuccess always receives a non-null ad. The listener
            // hears the ad's show, click, close and skip too, and a close destroys the ad.
            if (videoAd != null) {
                videoAd.setFullScreenVideoAdInteractionListener(FullScreenInteractionListener(listener, videoAd))
                listener.onSuccess(videoAd)
            } else {
                listener.onError("中心没有广告")
            }
        }

        /**
         * Caching is reported separately from loading, so onSuccess can come before onCacheReady
         * for the same ad.
         */
        override fun onFullScreenVideoCached() {
            listener.onCacheReady()
        }

    }

    /**
     * Holds the ad so that onAdClose can release that exact ad's mediation manager.
     */
    private class FullScreenInteractionListener(
        private val listener: FullScreenAdListener,
        private val ad: TTFullScreenVideoAd
    ) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        override fun onAdShow() {
            listener.onShow()
        }

        override fun onAdVideoBarClick() {
            listener.onClick()
        }

        /**
         * The ad is destroyed before onClose runs, so the listener receives its close after the ad
         * has already been released.
         */
        override fun onAdClose() {
            destroyMediationAd(ad)
            listener.onClose()
        }

        override fun onVideoComplete() {
            listener.onVideoComplete()
        }

        /**
         * 跳过广告
         */
        override fun onSkippedVideo() {
            listener.onSkipped()
        }

    }

    /**
     * This replaces the interaction listener set at load time, so events from this showing go to
     * the listener given here. A close still destroys the ad.
     */
    fun showFullScreenVideo(activity: Activity, ad: TTFullScreenVideoAd, listener: FullScreenAdListener) {

        ad.setFullScreenVideoAdInteractionListener(FullScreenInteractionListener(listener, ad))
        ad.showFullScreenVideoAd(activity)
    }

    /**
     *
     * feed信息流
     * */
    /**
     *
     * @param posid 广告位id
     * @param width 广告素材期望尺寸
     * @param loadCount 请求广告数量
     *
     * */
    fun loadFeedAd(
        activity: Activity,
        appId: String = "YOUR_DEFAULT_APP_ID",
        posid: String,
        width: Int = -1,
        loadCount: Int = 3,
        listener: FeedLoadListener
    ) {

        val adNative = TTAdSdk.getAdManager().createAdNative(activity)

        // A width of -1 means half the screen width in pixels, e.g. 1080 px gives 540. Any other
        // value is used as given.
        val size = if (width == -1) {

            (ScreenUtils.screenWidth(activity) / 2)
        } else {
            width
        }
        // The height passed is -1 and only the width is fixed. loadCount sets how many ads are
        // requested.
        val adSlot =
            AdSlot.Builder()
                .setCodeId(posid) //广告位id
                .setImageAcceptedSize(size, -1)
                .setAdCount(loadCount) //请求广告数量
                .build()

        // FeedAdLoader passes on the whole returned list, not only the first ad.
        adNative.loadFeedAd(adSlot, FeedAdLoader(listener))
    }


    /**
     *
     *  模板渲染
     */
    fun loadBannerAd(
        activity: Activity,
        appId: String = "YOUR_DEFAULT_APP_ID",
        posid: String,
        callback: ExpressLoadListener
    ) {
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)

        // The banner is 300x200 dp. The image size is that converted to pixels with dpToPx, while
        // the express size is given in dp directly.
        val imgW = ScreenUtils.dpToPx(activity, 300f)
        val imgH = ScreenUtils.dpToPx(activity, 200f)
        adNative.loadBannerExpressAd(
            AdSlot.Builder()
                .setImageAcceptedSize(imgW, imgH)
                .setExpressViewAcceptedSize(300f, 200f)
                .setCodeId(posid)
                .build(),
            ExpressAdLoader(callback)
        )

    }


    /**
     * Only the first express ad of the list reaches the listener, and any others returned are not
     * passed on.
     */
    class ExpressAdLoader(val listener: ExpressLoadListener) :
        TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, message: String?) {
            listener.onError(message)
        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            // A null or empty list counts as an error, so onSuccess always gets at least one ad.
            if (ads == null || ads.isEmpty()) {
                listener.onError("没有广告")
                return
            }
            listener.onSuccess(ads[0])
        }

    }


    /**
     * Forwards load errors by message only, and forwards a non-empty ad list unchanged.
     */
    class FeedAdLoader(val listener: FeedLoadListener) :
        TTAdNative.FeedAdListener {
        override fun onError(code: Int, message: String?) {
            listener.onError(message)
        }

        override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
            if (ads.isNullOrEmpty()) {
                listener.onError("没有广告")
                return
            }
            listener.onSuccess(ads)
        }


    }


    /**
     * 自定义控制
     * */
    private fun createCustomController(controller: DeviceInfoProvider?):TTCustomController{
        // A null provider falls back to a controller that overrides nothing, leaving every
        // TTCustomController default in place.
        if (controller == null) {
            return DefaultCustomController()
        }
        return CustomControllerWrapper(controller)
    }

    /**
     * Each override reads the provider again on every SDK query, so a changed provider value is
     * seen on the next call.
     */
    class CustomControllerWrapper(private val controller: DeviceInfoProvider) :
        TTCustomController() {
        override fun isCanUseLocation(): Boolean {
            return controller.isCanUseLocation
        }

        override fun isCanUsePhoneState(): Boolean {
            return controller.isCanUsePhoneState
        }

        override fun isCanUseWifiState(): Boolean {
            return controller.isCanUseWifiState
        }

        override fun getDevOaid(): String? {
            return controller.devOaid
        }

        override fun isCanUseWriteExternal(): Boolean {
            return controller.isCanUseWriteExternal
        }

        override fun getTTLocation(): LocationProvider? {
            return controller.ttLocation
        }

        override fun isCanUseAndroidId(): Boolean {
            return controller.isCanUseAndroidId
        }

        override fun getAndroidId(): String? {
            return controller.androidId
        }

        override fun isCanUsePermissionRecordAudio(): Boolean {
            return controller.isCanUsePermissionRecordAudio
        }

        override fun alist(): Boolean {
            return controller.alist()
        }

        override fun getDevImei(): String? {
            return controller.devImei
        }

        override fun getMacAddress(): String? {
            return controller.macAddress
        }

    }

    /**
     * Declares no overrides and supplies only the base class behaviour.
     */
    private class DefaultCustomController : TTCustomController()

    /**
     * 释放ad
     */
    fun destroyMediationAd(ad: TTFullScreenVideoAd) {
        /**
         * Catching Throwable keeps a failing destroy from escaping. When it runs from onAdClose,
         * listener.onClose still runs afterwards. A null mediationManager means nothing is
         * destroyed.
         */
        try {
            ad.mediationManager?.destroy()
        } catch (e: Throwable) {
            // 忽略释放时的异常
        }
    }
}
