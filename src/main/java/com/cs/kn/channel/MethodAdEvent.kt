/*
 * Handles the platform ad call from Flutter. A "splash" name opens SplashActivity with the appid
 * and posid arguments, but only when SplashController enables splash ads and an activity is
 * attached. Every call gets exactly one JSON code reply.
 */
package com.cs.kn.channel

import ai.cs.weimeixj.R
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.cs.kn.SplashActivity
import com.cs.kn.util.SplashController
import io.flutter.plugin.common.MethodCall

/**
 * 方法名：平台广告事件
 */
class MethodAdEvent : BaseMethod() {

    override fun handleMethod(call: MethodCall) {
        val name = call.argument<String>("name")
        // A missing or empty name is the only case that replies with an error.
        if (name.isNullOrEmpty()) {
            val json = JSONObject()
            json.put("code", FlutterChannel.FLUTTER_ERR)
            onResult(json.toString())
            return
        }
        val appId = call.argument<String>("appid")
        val posId = call.argument<String>("posid")
        if (name == "splash") {
            // 如果配置打开了平台广告
            if (SplashController.instance.isSplashEnabled()) {
                activity?.let {
                    val intent = Intent(it, SplashActivity::class.java)
                    intent.putExtra("appid", appId)
                    intent.putExtra("posid", posId)
                    it.startActivity(intent) // 启动闪屏广告
                    it.overridePendingTransition(R.anim.fade_in, 0)
                }
            }

        }
        // Reached for every non-empty name, including unknown names, disabled splash or no
        // activity, so success does not mean an ad was shown.
        val json = JSONObject()
        json.put("code", FlutterChannel.FLUTTER_SUCCESS)
        onResult(json.toString())
    }
}
