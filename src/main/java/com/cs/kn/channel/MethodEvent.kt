/*
 * Dispatches generic Flutter events by the name argument. "init" calls
 * AppBootstrap.onPrivacyAccepted with the current activity, and "user_change" rebinds the push
 * user; each then replies with a success code.
 */
package com.cs.kn.channel

import com.alibaba.fastjson.JSONObject
import com.cs.kn.AppBootstrap
import com.cs.kn.push.PushHelper
import io.flutter.plugin.common.MethodCall

/**
 * 通用方法事件
 */
class MethodEvent : BaseMethod() {

    override fun handleMethod(call: MethodCall) {
        val name = call.argument<String>("name")
        if (name.isNullOrEmpty()) {
            val json = JSONObject()
            json.put("code", FlutterChannel.FLUTTER_ERR)
            onResult(json.toString())
            return
        }
        // Names other than these two throw IllegalStateException, and this method sends no reply
        // for them.
        when (name) {
            "init" -> {
                AppBootstrap.onPrivacyAccepted(activity)

                val json = JSONObject()
                json.put("code", FlutterChannel.FLUTTER_SUCCESS)
                onResult(json.toString())
            }

            "user_change" -> {
                PushHelper.bindUser()

                val json = JSONObject()
                json.put("code", FlutterChannel.FLUTTER_SUCCESS)
                onResult(json.toString())
            }

            else -> throw IllegalStateException("没有参数")
        }
    }
}
