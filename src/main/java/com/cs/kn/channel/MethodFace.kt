/*
 * Lets Flutter get a face photo, either picked ("select") or taken with the camera ("camera"),
 * through a page opened on MainActivity.activity. The reply comes later from the page's result
 * callback: a success code with the file's absolute path, or an error code when no file comes
 * back. Any other non-empty type opens nothing and sends no reply.
 */
package com.cs.kn.channel

import com.alibaba.fastjson.JSONObject
import com.cs.kn.MainActivity
import com.cs.kn.photo.FaceCameraPage
import com.cs.kn.photo.FaceSelectPage
import io.flutter.plugin.common.MethodCall

/**
 * 脸型
 */
class MethodFace : BaseMethod() {

    override fun handleMethod(call: MethodCall) {
        // Checked first because both pages need the activity; the later !! relies on this check.
        if (MainActivity.activity == null) {
            val json = JSONObject()
            json.put("code", FlutterChannel.FLUTTER_ERR)
            onResult(json)
            return
        }
        // A null or empty type replies with an error before any page is created.
        val type = call.argument<String>("type")
        if (type.isNullOrEmpty()) {
            val json = JSONObject()
            json.put("code", FlutterChannel.FLUTTER_ERR)
            onResult(json.toString())
            return
        }
        if (type == "select") {
            FaceSelectPage(MainActivity.activity!!).apply {
                // Inside apply the receiver is the page, so onResult is qualified to reach
                // MethodFace.
                setResultCallback { file ->
                    if (file == null) {
                        val json = JSONObject()
                        json.put("code", FlutterChannel.FLUTTER_ERR)
                        this@MethodFace.onResult(json.toString())
                    } else {
                        val json = JSONObject()
                        json.put("code", FlutterChannel.FLUTTER_SUCCESS)
                        json.put("path", file.absolutePath)
                        this@MethodFace.onResult(json.toString())
                    }
                }
                open()
            }

        } else if (type == "camera") {
            FaceCameraPage(MainActivity.activity!!).apply {
                setResultCallback { file ->
                    if (file == null) {
                        val json = JSONObject()
                        json.put("code", FlutterChannel.FLUTTER_ERR)
                        this@MethodFace.onResult(json.toString())
                    } else {
                        val json = JSONObject()
                        json.put("code", FlutterChannel.FLUTTER_SUCCESS)
                        json.put("path", file.absolutePath)
                        this@MethodFace.onResult(json.toString())
                    }
                }
                open()
            }

        }
    }
}
