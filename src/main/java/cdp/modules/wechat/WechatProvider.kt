package cdp.modules.wechat

import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.SocialsProvider

/**
 * WeChat: the app carries no WeChat SDK, so sign-in, share and pay answer that they are not
 * supported.
 */
class WechatProvider : SocialsProvider() {
    override val platform: SocialsPlatform
        get() = SocialsPlatform.Wechat
}
