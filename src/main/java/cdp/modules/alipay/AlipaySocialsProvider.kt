package cdp.modules.alipay

import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.SocialsProvider

/**
 * Alipay: the app carries no Alipay SDK, so sign-in, share and pay answer that they are not
 * supported.
 */
class AlipaySocialsProvider : SocialsProvider() {
    override val platform: SocialsPlatform
        get() = SocialsPlatform.Alipay
}
