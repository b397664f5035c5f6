package com.mt.report.getui

/**
 * What a successful one-tap pre-login found: the (masked) phone number of the SIM.
 */
class GyPreLoginInfo {
    var number: String? = null
}
