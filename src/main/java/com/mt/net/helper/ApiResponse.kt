package com.mt.net.helper

/**
 * The backend's answer: code 0 is success, msg tells why not, data is the payload.
 */
class ApiResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    val isSuccess: Boolean
        get() = code == 0
}
