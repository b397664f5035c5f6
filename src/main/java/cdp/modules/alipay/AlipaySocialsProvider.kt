package cdp.modules.alipay

import android.app.Application
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.SocialsProvider

/**
 * Alipay: the app carries no Alipay SDK, so only whether its app is installed is known; sign-in, share
 * and pay answer that they are not supported.
 */
class AlipaySocialsProvider : SocialsProvider() {
    override val platform: SocialsPlatform
        get() = SocialsPlatform.Alipay

    override fun isAvailable(app: Application): Boolean = isInstalled(app, "com.eg.android.AlipayGphone")
}
