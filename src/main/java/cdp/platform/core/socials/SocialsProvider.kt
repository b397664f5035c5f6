package cdp.platform.core.socials

import android.app.Activity
import android.app.Application
import android.content.Intent
import cdp.platform.core.socials.model.AuthResult
import cdp.platform.core.socials.model.PayResult
import cdp.platform.core.socials.model.ShareData
import cdp.platform.core.socials.model.ShareResult

/**
 * One social platform: sign-in, share and pay through its app.
 */
abstract class SocialsProvider {
    abstract val platform: SocialsPlatform

    /** Keeps the application for the platform SDKs; agree is the user's privacy answer. */
    open fun initialize(app: Application, agree: Boolean) {
        Socials.context = app
    }

    // A platform whose SDK the app doesn't carry is not available: sign-in, share and pay answer
    // that they are not supported.

    open fun isAvailable(app: Application): Boolean = false

    open fun registerApp(app: Application): Boolean = isAvailable(app)

    open fun handleActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    open fun authorize(activity: Activity?, callback: (AuthResult) -> Unit) {
        callback(AuthResult.unsupported())
    }

    open fun share(activity: Activity?, data: ShareData, socialsPlatform: SocialsPlatform, callback: (ShareResult) -> Unit) {
        callback(ShareResult(false, -3, "unsupported"))
    }

    open fun pay(activity: Activity?, payString: String, callback: (PayResult) -> Unit) {
        callback(PayResult.unsupported())
    }
}
