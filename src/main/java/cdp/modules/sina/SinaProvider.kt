/*
 * Connects the socials layer to the Weibo SDK through one IWBAPI that is built lazily and
 * registered only when initialize gets consent. A share builds a WeiboMultiMessage, stores the
 * caller's callback in lastShareCallback and hands the message to the SDK. The SDK reports the
 * outcome through the WbShareCallback methods once handleActivityResult passes it the returned
 * Intent. Each of those methods delivers one result and clears the callback. Authorization and
 * payment always answer unsupported.
 */
package cdp.modules.sina

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log

import cdp.platform.core.socials.Socials
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.SocialsProvider
import cdp.platform.core.socials.model.AuthResult
import cdp.platform.core.socials.model.PayResult
import cdp.platform.core.socials.model.ShareData
import cdp.platform.core.socials.model.ShareResult

import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback

import java.util.UUID

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 新浪微博
 *
 */
class SinaProvider : SocialsProvider(), WbShareCallback {
    private val TAG = "SinaProvider"
    /**
     * The first access creates the instance from Socials.context, so that context must be set
     * before any member here touches wbapi.
     */
    private val wbapi: IWBAPI by lazy {
        // 通过WBAPIFactory来创建IWBAPI实例
        WBAPIFactory.createWBAPI(Socials.context)
    }
    /**
     * Holds the callback of the share in progress; while it is null, SDK results are dropped.
     */
    private var lastShareCallback: ((ShareResult) -> Unit)? = null

    /**
     * Set only by the SDK's init-success listener; until then every share fails with -3.
     */
    private var hasInitSuccess = false

    override val platform: SocialsPlatform
        get() = SocialsPlatform.Sina

    // 初始化
    override fun initialize(app: Application, agree: Boolean) {
        super.initialize(app, agree)
        // Without consent the SDK is never registered, so hasInitSuccess stays false and shares
        // always fail.
        if (agree) {
            initSdk(app)
        }

    }

    /**
     * Registration reports back asynchronously through the listener, not through a return value.
     */
    fun initSdk(app: Application) {
        wbapi.registerApp(
            app, AuthInfo(
                app, "YOUR_WEIBO_APP_KEY",
                "https://redirect.example/",
                "all"
            ),
            object : SdkListener {
                override fun onInitSuccess() {
                    hasInitSuccess = true
                }

                override fun onInitFailure(e: Exception?) {
                    // A failure is only logged, leaving hasInitSuccess false.
                    Log.e(TAG, "onInitFailure: ", e)
                }
            })
    }

    override fun registerApp(app: Application): Boolean {
        return wbapi.isWBAppInstalled
    }

    override fun handleActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // The SDK reads the result Intent and calls onComplete, onError or onCancel on this
        // object; the method returns false in every case.
        wbapi.doResultIntent(data, this);
        return false
    }

    override fun isAvailable(app: Application): Boolean {
        return false
    }

    override fun authorize(activity: Activity?, callback: (AuthResult) -> Unit) {
        callback(AuthResult.unsupported())

    }

    override fun share(
        activity: Activity?,
        data: ShareData,
        socialsPlatform: SocialsPlatform,
        callback: (ShareResult) -> Unit
    ) {
        MainScope().launch {
            // Clearing first means a callback from an earlier, unfinished share is never invoked.
            lastShareCallback = null
            if (!hasInitSuccess || !wbapi.isWBAppInstalled) {
                callback(ShareResult(false, -3, "分享失败"))
                return@launch
            }
            val message = WeiboMultiMessage()
            // 0: text, 1: image, 2: web page
            when (data.type) {
                0 -> {
                    val textObject: TextObject = TextObject()
                    textObject.text = data.text ?: ""
                    message.textObject = textObject
                }
                1 -> {
                    val imageObject: ImageObject = ImageObject()
                    imageObject.setImageData(data.loadImage())
                    message.imageObject = imageObject
                }
                2 -> {
                    val webObject: WebpageObject = WebpageObject()
                    // Each share gets a fresh random identifier.
                    webObject.identify = UUID.randomUUID().toString()
                    webObject.title = data.title ?: ""
                    webObject.description = data.description ?: ""
                    webObject.actionUrl = data.url ?: ""
                    // The description serves both as the page description and as the default text.
                    webObject.defaultText = data.description ?: ""
                    webObject.thumbData = data.thumbData
                    message.mediaObject = webObject
                }
                else -> {
                    // Any type other than 0, 1 or 2, such as 3, fails here without reaching the
                    // SDK.
                    callback(ShareResult(false, -3, "不支持的消息类型"))
                    return@launch
                }
            }
            // The callback is stored only after the message is built, so the early returns above
            // leave nothing pending.
            lastShareCallback = callback
            wbapi.shareMessage(activity, message, false)
        }
    }

    override fun pay(activity: Activity?, payString: String, callback: (PayResult) -> Unit) {
        callback(PayResult.unsupported())
    }

    override fun onComplete() {
        lastShareCallback?.invoke(ShareResult(true, 0, "分享成功"))
        // Clearing after the single invoke makes any repeated SDK report a no-op; onError and
        // onCancel do the same.
        lastShareCallback = null
    }

    override fun onError(error: UiError?) {
        lastShareCallback?.invoke(ShareResult(false, -3, "分享失败"))
        lastShareCallback = null
    }

    override fun onCancel() {
        lastShareCallback?.invoke(ShareResult(false, -2, "分享取消"))
        lastShareCallback = null
    }

}
