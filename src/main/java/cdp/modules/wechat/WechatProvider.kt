package cdp.modules.wechat

import android.app.Application
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.SocialsProvider

/**
 * WeChat: the app carries no WeChat SDK, so only whether its app is installed is known; sign-in, share
 * and pay answer that they are not supported.
 */
class WechatProvider : SocialsProvider() {
    override val platform: SocialsPlatform
        get() = SocialsPlatform.Wechat

    override fun isAvailable(app: Application): Boolean = isInstalled(app, "com.tencent.mm")
}
