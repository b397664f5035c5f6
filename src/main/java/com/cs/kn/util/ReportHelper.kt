/*
 * Sends one topic event (topic id, event name and TOPIC_VER) to the backend's topic report from a
 * background coroutine, through the one ReportHelper instance the companion holds.
 */
package com.cs.kn.util

import com.alibaba.fastjson.JSONObject
import com.cs.kn.net.TOPIC_VER
import com.cs.kn.net.apiService
import com.mt.net.helper.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's own reports (Flutter's report_own) to the backend's topic report.
 */
class ReportHelper private constructor() {

    /**
     * Returns before the request runs; the outcome is only logged.
     */
    fun sendData(topicId: String, eventName: String) {
        // GlobalScope ties the request to no screen or lifecycle, and Dispatchers.IO keeps the
        // network call off the caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            val body = JSONObject()
            body["TopicId"] = topicId
            body["Event"] = eventName
            body["Ver"] = TOPIC_VER
            val result = apiCall { apiService.reportTopic(body) }
            // A null result and a result whose isSuccess is false are both logged as errors.
            if (result != null && result.isSuccess) {
                println("weiyanxiangji okhttp -- report topic success - $body")
            } else {
                println("weiyanxiangji okhttp -- report topic err - $body")
            }
        }
    }

    companion object {
        private val helper = ReportHelper()

        @JvmStatic
        fun getReportHelper(): ReportHelper = helper
    }
}
