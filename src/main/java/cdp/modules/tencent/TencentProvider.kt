package cdp.modules.tencent

import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.SocialsProvider

/**
 * QQ: the app carries no QQ SDK, so sign-in, share and pay answer that they are not
 * supported.
 */
class TencentProvider : SocialsProvider() {
    override val platform: SocialsPlatform
        get() = SocialsPlatform.QQ
}
