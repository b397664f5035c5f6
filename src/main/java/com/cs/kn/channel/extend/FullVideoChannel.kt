/*
 * Loads and shows banner or full-screen video ads when Flutter asks, and answers each call with a
 * JSON string whose code is FLUTTER_SUCCESS or FLUTTER_ERR. loadAd picks or reuses a LoadHelper
 * from the call's arguments and runs its load in the activity's lifecycle scope. showAd reuses
 * that same helper, so it needs an earlier loadAd whose arguments were valid.
 */
package com.cs.kn.channel.extend

import androidx.lifecycle.lifecycleScope
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.alibaba.fastjson.JSONObject
import com.cs.kn.MainActivity
import com.cs.kn.channel.FlutterChannel
import com.cs.kn.channel.extend.fullad.BannerLoadHelper
import com.cs.kn.channel.extend.fullad.FullVideoLoadHelper
import com.cs.kn.channel.extend.fullad.LoadHelper
import kotlinx.coroutines.launch

class FullVideoChannel(activity: MainActivity, configKey: String, messenger: BinaryMessenger) :
    BaseChannel(activity, configKey, messenger) {

    /**
     * Shared between loadAd and showAd, and null until a loadAd call sets adType, appid and posid.
     */
    var loadHelper: LoadHelper? = null

    override fun loadAd(call: MethodCall, result: MethodChannel.Result) {
        updateLoadHelper(call)
        if (loadHelper == null){
            val resultObj = JSONObject()
            resultObj["code"] = FlutterChannel.FLUTTER_ERR
            result.success(resultObj.toString())
            return
        }
        activity.lifecycleScope.launch {
            val loadResult = loadHelper?.load()
            val resultObj = JSONObject()
            // Only an explicit true counts as success, so false or a null helper gives
            // FLUTTER_ERR.
            resultObj["code"] = if (loadResult == true) FlutterChannel.FLUTTER_SUCCESS else FlutterChannel.FLUTTER_ERR
            result.success(resultObj.toString())
        }
    }

    override fun showAd(call: MethodCall, result: MethodChannel.Result) {
        if (loadHelper == null){
            val resultObj = JSONObject()
            resultObj["code"] = FlutterChannel.FLUTTER_ERR
            result.success(resultObj.toString())
            return
        }
        activity.lifecycleScope.launch {
            val shown = loadHelper?.show()
            val resultObj = JSONObject()
            resultObj["code"] = if (shown == true) FlutterChannel.FLUTTER_SUCCESS else FlutterChannel.FLUTTER_ERR
            result.success(resultObj.toString())
        }
    }

    private fun updateLoadHelper(call: MethodCall){
        val adType = call.argument<String>("adType")
        val appid = call.argument<String>("appid")
        val posid = call.argument<String>("posid")
        // Any missing or empty argument clears the helper, so a later showAd also answers
        // FLUTTER_ERR.
        if (adType.isNullOrEmpty() || appid.isNullOrEmpty() || posid.isNullOrEmpty()){
            loadHelper = null
            return
        }
        // keep the current helper when it already matches the requested ad type
        if (loadHelper != null){
            // A helper of the matching type is kept even when appid or posid differ from the ones
            // it was built with.
            if (adType == "banner" && loadHelper is BannerLoadHelper){
                return
            }
            if (adType == "fullvideo" && loadHelper is FullVideoLoadHelper){
                return
            }
        }
        loadHelper = when(adType){
            "banner" -> {
                BannerLoadHelper(activity, getConfigKey(),appid, posid)
            }
            "fullvideo" -> {
                FullVideoLoadHelper(activity, getConfigKey(), appid, posid)
            }
            else -> {
                // Any other adType, for example "reward", leaves no helper, and loadAd answers
                // FLUTTER_ERR.
                null
            }
        }
    }
}
