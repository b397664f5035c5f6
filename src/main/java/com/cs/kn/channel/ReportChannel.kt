/*
 * Receives analytics events from Flutter on one channel and routes them by method name. report_um
 * passes the name and params to Report.reportEvent, and report_own sends the name with the topicId
 * param to ReportHelper. init must run for the handler to exist.
 */
package com.cs.kn.channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import com.cs.kn.MainActivity
import com.cs.kn.util.ReportHelper
import com.mt.base.Report

object ReportChannel {

    private const val CHANNEL = "data_report_channel"

    fun init(activity:MainActivity, messenger: BinaryMessenger){
        MethodChannel(messenger, CHANNEL).setMethodCallHandler {
            call, result ->
            val callName = call.method
            if (callName.isNullOrEmpty()){
                result.error("-1", "未知code",null)
                return@setMethodCallHandler
            }
            // Flutter gets success before the event name is checked, so a call with no name or an
            // unknown method is acknowledged but does nothing.
            result.success("success")

            val eventName = call.argument<String>("name")
            val params = call.argument<Map<String, String>>("params")
            if (eventName.isNullOrEmpty()){
                return@setMethodCallHandler
            }
            when(callName){
                "report_um" -> {
                    reportUm(eventName, params)
                }
                "report_own" -> {
                    reportOwn(eventName, params)
                }
            }
        }
    }

    fun reportOwn(eventName: String, params: Map<String, String>?){
        val topicId = params?.get("topicId")
        // Events without a topicId in params are dropped.
        if (topicId.isNullOrEmpty()){
            return
        }
        ReportHelper.getReportHelper().sendData(topicId, eventName)
    }

    fun reportUm(eventName: String, params: Map<String, String>?){
        Report.reportEvent(eventName, params)
    }
}
