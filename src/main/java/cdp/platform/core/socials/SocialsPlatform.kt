/*
 * Lists the platforms a SocialsProvider can stand for; they are the keys of the Socials registry.
 */
package cdp.platform.core.socials

enum class SocialsPlatform {
    Wechat, QQ, Alipay, Sina
}
