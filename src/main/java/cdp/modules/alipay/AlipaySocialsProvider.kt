package cdp.modules.alipay

import android.app.Activity
import android.app.Application
import android.content.Intent
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.SocialsProvider
import cdp.platform.core.socials.model.AuthResult
import cdp.platform.core.socials.model.PayResult
import cdp.platform.core.socials.model.ShareData
import cdp.platform.core.socials.model.ShareResult

/**
 * Alipay: the app carries no Alipay SDK, so only whether its app is installed is known; sign-in, share
 * and pay answer that they are not supported.
 */
class AlipaySocialsProvider : SocialsProvider() {
    override val platform: SocialsPlatform
        get() = SocialsPlatform.Alipay

    override fun registerApp2(app: Application): Boolean = isAvailable(app)

    override fun handleActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    override fun isAvailable(app: Application): Boolean = isInstalled(app, "com.eg.android.AlipayGphone")

    override fun authorize(activity: Activity?, callback: (AuthResult) -> Unit) {
        callback(AuthResult.unsupported())
    }

    override fun share(activity: Activity?, data: ShareData, socialsPlatform: SocialsPlatform, callback: (ShareResult) -> Unit) {
        callback(ShareResult(false, -3, "unsupported"))
    }

    override fun pay(activity: Activity?, payString: String, callback: (PayResult) -> Unit) {
        callback(PayResult.unsupported())
    }
}
