package app.push

import android.content.Context
import org.json.JSONObject

/**
 * What the app does with push events; PushFacade.initialize keeps the one in use.
 */
interface PushInterface {
    fun onPushReceive(context: Context, data: JSONObject?)

    fun isDebug(): Boolean

    fun onUserLoginIdBinding(context: Context, clientId: String)

    /**
     * A tapped push is handed on here; by default it is received like any push.
     */
    fun dispatchData(context: Context, data: JSONObject?) {
        onPushReceive(context, data)
    }
}
