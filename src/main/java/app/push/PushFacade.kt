/*
 * Wraps the push SDK's PushManager singleton with helpers for tags, aliases, click feedback and
 * client-id lookup, and holds the PushInterface that NotificationHelper forwards push data to.
 * initialize must run first: it stores pushInterface and starts the SDK, and the debug logger it
 * installs checks pushInterface.isDebug() for each message. The tag and alias helpers return
 * without calling the SDK while the context is null or no client id exists yet, so calls made then
 * are dropped rather than queued.
 */
package app.push

import android.app.Activity
import android.content.Context

import com.igexin.sdk.PushManager
import com.igexin.sdk.Tag

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID

import kotlin.jvm.JvmStatic

object PushFacade {
    var pushInterface: PushInterface? = null

    @JvmStatic
    fun setTagArray(context: Context?, vararg tags: String) {
        // Both branches pass a mutable list because setTags may add to it.
        if (tags.isEmpty()) setTags(context, ArrayList())
        else setTags(context, tags.toMutableList())
    }

    @JvmStatic
    fun setTags(context: Context?, tags: MutableList<String>, sn: String? = "") {
        if (context == null) return

        val clientID = PushManager.getInstance().getClientid(context)
        // Without a client id the tags are not sent at all.
        if (clientID == null || clientID.isEmpty()) return

        var serialNumber = sn
        if (serialNumber == null || serialNumber.isEmpty()) {
            // The fallback serial number is "setTag_" followed by the current epoch time in
            // milliseconds.
            serialNumber = "setTag_" + System.currentTimeMillis()
        }

        val tagList = ArrayList<Tag>()
        // An empty list is sent as the single tag "empty", and this also changes the caller's
        // list.
        if (tags.isEmpty()) tags.add("empty")
        for (tag in tags) {
            Tag().apply {
                name = tag
            }.let {
                tagList.add(it)
            }
        }

        PushManager.getInstance().setTag(context, tagList.toTypedArray(), serialNumber)
    }

    @JvmStatic
    fun unbindAlias(context: Context?, alias: String, isSelf: Boolean = true, sn: String? = "") {
        if (context == null) return

        val clientID = PushManager.getInstance().getClientid(context)
        if (clientID == null || clientID.isEmpty()) return

        // Only a non-empty sn selects the overload that carries a serial number.
        if (sn == null || sn.isEmpty()) {
            PushManager.getInstance().unBindAlias(context, alias, isSelf)
        } else {
            PushManager.getInstance().unBindAlias(context, alias, isSelf, sn)
        }
    }

    @JvmStatic
    fun bindAlias(context: Context?, alias: String, sn: String? = "") {
        if (context == null) return
        val clientId: String = PushManager.getInstance().getClientid(context) ?: return
        if (clientId.isEmpty()) return
        if (sn.isNullOrEmpty()) {
            PushManager.getInstance().bindAlias(context, alias)
        } else {
            PushManager.getInstance().bindAlias(context, alias, sn)
        }
    }

    fun initialize(context: Context, pushInterface: PushInterface) {
        this.pushInterface = pushInterface
        PushManager.getInstance().initialize(context)
        // The lambda reads this.pushInterface on every log line, so a later reassignment changes
        // whether messages print.
        PushManager.getInstance().setDebugLogger(context) { msg: String? ->
            if (this.pushInterface?.isDebug() == true) {
                println("个推测试数据  GETUI-LOG  $msg")
            }
        }
    }

    @JvmStatic
    fun sendFeedback(activity: Activity) {
        // Any Exception from the SDK or from the conversion below is swallowed, so sendFeedback
        // does not throw one to its caller.
        try {
            // Both extras come from the intent that launched the activity and are null when
            // absent.
            val taskId = activity.intent.getStringExtra("gttask")
            val actionId = activity.intent.getStringExtra("gtaction")
            val clientId = PushManager.getInstance().getClientid(activity)

            val uuid = UUID.randomUUID().toString()
            // A null taskId or clientId enters the string as the text "null", and the random UUID
            // with its dashes removed makes each source, and so each message id, different.
            val source = taskId + clientId + uuid.replace("-".toRegex(), "")
            val digest = MessageDigest.getInstance("MD5").digest(source.toByteArray(StandardCharsets.UTF_8))
            // Signum 1 keeps the value non-negative, and toString(16) drops leading zeros, so the
            // hex id can be shorter than 32 digits.
            val messageId = BigInteger(1, digest).toString(16)

            if (actionId != null) {
                // A non-numeric actionId throws here and the exception is caught below, so no
                // feedback is sent.
                PushManager.getInstance().sendFeedbackMessage(activity, taskId, messageId, actionId.toInt())
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun getClientId(context: Context): String? {
        return PushManager.getInstance().getClientid(context)
    }
}
