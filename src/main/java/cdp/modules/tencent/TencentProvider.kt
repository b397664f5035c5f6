package cdp.modules.tencent

import android.app.Application
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.SocialsProvider

/**
 * QQ: the app carries no QQ SDK, so only whether its app is installed is known; sign-in, share
 * and pay answer that they are not supported.
 */
class TencentProvider : SocialsProvider() {
    override val platform: SocialsPlatform
        get() = SocialsPlatform.QQ

    override fun isAvailable(app: Application): Boolean = isInstalled(app, "com.tencent.mobileqq")
}
