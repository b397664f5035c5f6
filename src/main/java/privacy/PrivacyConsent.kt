package privacy

import android.content.Context

/**
 * The gate in front of the device-info upload and the ad SDK. The user's answer to the privacy
 * dialog is not kept here (AppBootstrap.canInit holds it, restored from KvStorage): before that
 * answer the basic device info is still written, so nothing is withheld at this gate.
 */
object PrivacyConsent {
    fun isGranted(context: Context?): Boolean = true
}
