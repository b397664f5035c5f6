/*
 * Sends ad view and click events to a backend for the user whose id is stored, off the calling
 * thread. Callers pass position, event and ad-type constants to report. It skips the send when no
 * user id is stored, builds a JSON body with a numeric price, and posts it on the IO dispatcher.
 * It then prints whether the send succeeded.
 */
package com.cs.kn.util

import com.alibaba.fastjson.JSONObject
import com.cs.kn.net.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ExtendReportHelper {
    val EVENT_TYPE_VIEW = "view"
    val EVENT_TYPE_CLICK = "click"

    val POSITION_SPLASH = "ad_config_splash"
    val POSITION_FACE_LSIT = "ad_face_fullscreen"
    val POSITION_MAIN_PAGE = "ad_main_fullscreen"
    val POSITION_MAI_LIST = "ad_mai_fullscreen"
    val POSITION_FILTER_LIST = "ad_filter_fullscreen"
    val POSITION_FACE_DETAIL = "ad_detail_fullscreen"
    val POSITION_FREE_USE = "ad_config_free"
    val POSITION_FREE_SAVE = "ad_config_completead"
    val POSITION_FILTTER_SPEED = "filter_speed"
    val POSITION_RESULT_COMPLEtE = "ad_result_complete_fullscreen"
    val POSITION_RESULT_SAVE = "ad_result_save_fullscreen"
    val POSITION_OLD_MAIN = "ad_config_fullscreen"

    val TYPE_SPLASH = "splash"
    val TYPE_FULLSCREEN = "fullscreen"
    val TYPE_REWARD = "reward"
    val TYPE_BANNER = "banner"

    /**
     * Returns at once because the request runs in GlobalScope, so callers get no result and the
     * job outlives any screen.
     */
    fun report(position: String, eventType: String, type: String, price: String?) {
        val userId = KvStorage.getString("user_id_int")
        if (userId.isNullOrEmpty()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val jsonObject = JSONObject()
            jsonObject.put("Position", position)
            jsonObject.put("AdType", type)
            // A null, empty or unparsable price is sent as 0.0, so "1.5" becomes 1.5 but "abc"
            // becomes 0.0.
            if (price.isNullOrEmpty()) {
                jsonObject["Price"] = 0.0
            } else {
                try {
                    jsonObject["Price"] = price.toDouble()
                } catch (e: Throwable) {
                    jsonObject["Price"] = 0.0
                }

            }

            // Any thrown error, such as a network failure, becomes null and is printed as an error
            // instead of propagating.
            val result = try {
                apiService.reportAd(userId, eventType, jsonObject)
            } catch (e: Throwable) {
                null
            }

            if (result != null && result.isSuccess) {
                println("weiyanxiangji okhttp -- report ad success - $jsonObject")
            } else {
                println("weiyanxiangji okhttp -- report ad err - $jsonObject")
            }
        }
    }
}
