package cdp.platform.core.socials.model

/** The outcome of a sign-in: success, or why not. */
data class AuthResult(val success: Boolean, val code: Int, val message: String) {
    companion object {
        fun unsupported() = AuthResult(false, -3, "unsupported")
    }
}
