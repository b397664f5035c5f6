/*
 * Builds and posts notifications on one fixed channel, and forwards incoming push data to the
 * PushInterface held by PushFacade, the state the two objects share. showNotification gets its
 * channel id from getDefaultChannelId, which relies on createChannel to reuse an existing channel
 * or create one on API 26 and later. The built notification then goes to postNotification under
 * the caller's id.
 */
package app.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import androidx.core.app.NotificationCompat

import org.json.JSONObject

object NotificationHelper {
    fun onReady(context: Context?) {
    }

    fun dispatchData(context: Context, data: JSONObject?) {
        // Does nothing until PushFacade.initialize has set pushInterface.
        PushFacade.pushInterface?.dispatchData(context, data)
    }

    /**
     *
     * createChannel
     * 创建一个通知信道，如果已存在，则获取已有信道
     *
     * @param
     * channelId 信道id
     * channelName 信道name
     * channelDesc 信道描述
     * @return 最终信道id
     */
    private fun createChannel(
        context: Context?, channelId: String, channelName: String, channelDesc: String? = "",
    ): String {
        // Every early return hands back the requested id unchanged, so callers always get an id
        // string whether or not a channel exists.
        if (context == null) return channelId

        // api小于26，没用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return channelId

        val notificationManager: NotificationManager? = context.getSystemService(
            NotificationManager::class.java)
        // getSystemService may return null here, and in that case no channel is created.
        if (notificationManager == null) return channelId

        // Looking the channel up first means repeated calls reuse the existing channel instead of
        // creating it again.
        val systemChannel: NotificationChannel? = notificationManager.getNotificationChannel(channelId)
        if (systemChannel != null) return systemChannel.id //已有信道，返回已有信道的

        // 创建信道
        val channel = NotificationChannel(
            channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = channelDesc
        notificationManager.createNotificationChannel(channel)
        return channel.id
    }

    // 这是默认信道
    @SuppressLint("WrongConstant")
    private fun getDefaultChannelId(context: Context): String {
        // Every notification from showNotification uses this one channel id, so the user's
        // settings for that channel apply to all of them.
        return createChannel(context, "getui_push", "推送消息", "相关喜好推送")
    }

    fun showNotification(
        context: Context?,
        title: String?,
        message: String?,
        iconBmp: Bitmap?,
        defaultImg: Int,
        intent: PendingIntent?,
        id: Int,
    ) {
        if (context == null) return

        // setDefaults(DEFAULT_ALL) asks for the default sound, vibration and lights, but on API 26
        // and later the channel's settings govern these instead.
        val builder = NotificationCompat.Builder(context, getDefaultChannelId(context))
            .setContentTitle(title).setDefaults(Notification.DEFAULT_ALL).setContentText(message)
            .setContentIntent(intent).setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setLargeIcon(iconBmp).setSmallIcon(defaultImg).setAutoCancel(true)

        val notification = builder.build()
        // ORing keeps any flags build() already set while adding auto-cancel, so tapping the
        // notification dismisses it.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

        // Posting again with the same id replaces the earlier notification rather than adding a
        // second one.
        postNotification(context, notification, id)
    }

    /**
     * A null context or a missing notification service turns this into a silent no-op.
     */
    private fun postNotification(context: Context?, notification: Notification?, id: Int) {
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.notify(id, notification)
    }
}
