package cdp.platform.core.socials

import android.content.Context

/**
 * The registry of social providers, one per platform.
 */
object Socials {
    /** The application, set by each provider's initialize. */
    lateinit var context: Context

    private val providers = LinkedHashMap<SocialsPlatform, SocialsProvider>()

    fun register(platform: SocialsPlatform, provider: SocialsProvider) {
        providers[platform] = provider
    }

    fun provider(platform: SocialsPlatform): SocialsProvider? = providers[platform]
}
