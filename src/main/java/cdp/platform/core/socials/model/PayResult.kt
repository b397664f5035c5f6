package cdp.platform.core.socials.model

/** The outcome of a payment. */
data class PayResult(val success: Boolean, val code: Int, val message: String) {
    companion object {
        fun unsupported() = PayResult(false, -3, "unsupported")
    }
}
