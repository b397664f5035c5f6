package cdp.platform.core.socials.model

/** The outcome of a share: code 0 success, -2 cancelled, -3 failed. */
data class ShareResult(val success: Boolean, val code: Int, val message: String)
