/*
 * Wraps the GY SDK's login flow in one shared singleton. init registers the SDK config with cached
 * pre-login results enabled. preLogin fetches the "number" from the pre-login response and keeps
 * it in preLoginInfo. authenticate runs preLogin first when the SDK says the pre-login result is
 * no longer valid, then calls login. login reads token and expiredTime from the response JSON and
 * hands them, with the response's gyuid, to the caller.
 */
package com.mt.report.getui

import android.content.Context
import com.alibaba.fastjson.JSON
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.g.gysdk.GyConfig

/**
 * 登录校验服务商
 */
object GeTuiAuthenticateManager {

    fun init(context: Context?) {
        GYManager.getInstance().init(
            GyConfig.with(context)
            .preLoginUseCache(true) //请求预登录接口后,是否使用缓存结果.
            .callBack(object : GyCallBack {
            override fun onFailed(response: GYResponse?) {

            }

            override fun onSuccess(response: GYResponse?) {

            }
        })
        .build()
        )
    }

    /**
     * Reset to null on every successful pre-login and set again only when the response has a
     * non-empty "number"; returned unchanged while the SDK reports the pre-login result as valid.
     */
    private var preLoginInfo: GyPreLoginInfo? = null

    /**
     * The callback gets (gyuid, token, expiredTime), or three nulls when pre-login yields no info
     * or login fails.
     */
    fun authenticate(callback: ((uid: String?, token: String?, expiredTime: String?) -> Unit)? = null) {
        if (!GYManager.getInstance().isPreLoginResultValid()) {
            // Uses a 3000 ms timeout instead of preLogin's 8000 ms default; a null info, from a
            // failure or an empty number, stops before login.
            preLogin(3000) {
                if (null == it) {
                    callback?.invoke(null, null, null)
                    return@preLogin
                }
                login(callback)
            }
            return
        }
        login(callback)
    }

    fun preLogin(timeOut: Int = 8000, callback: ((GyPreLoginInfo?) -> Unit)? = null) {
        if (GYManager.getInstance().isPreLoginResultValid) {
            // This can be null even while the SDK result is valid, for example when the cached
            // success carried no number.
            callback?.invoke(preLoginInfo)
            return
        }
        GYManager.getInstance().ePreLogin(timeOut, object : GyCallBack {
            override fun onFailed(response: GYResponse?) {
                callback?.invoke(null)
            }

            override fun onSuccess(response: GYResponse?) {
                preLoginInfo = null
                // The response msg is parsed as JSON, and "number" is read from its top level.
                val data = JSON.parseObject(response?.msg)
                val number: String? = data.getString("number")
                if (!number.isNullOrEmpty()) {
                    preLoginInfo = GyPreLoginInfo().apply {
                        this.number = number
                    }
                }
                callback?.invoke(preLoginInfo)

            }

        })
    }

    private fun login(callback: ((uid: String?, token: String?, expiredTime: String?) -> Unit)?) {
        GYManager.getInstance().login(
            5000,null,
            object : GyCallBack {
                override fun onFailed(response: GYResponse?) {
                    callback?.invoke(null,null,null)
                }

                override fun onSuccess(response: GYResponse?) {
                    val data = JSON.parseObject(response?.msg)
                    // token and expiredTime are nested under "data", while gyuid comes from the
                    // response object itself.
                    val jsonObject = data.getJSONObject("data")
                    val token = jsonObject.getString("token")
                    val expiredTime = jsonObject.getString("expiredTime")
                    callback?.invoke(response?.gyuid, token, expiredTime)
                }

            }

        )
    }

}
