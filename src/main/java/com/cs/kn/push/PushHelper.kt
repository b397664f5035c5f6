/*
 * Connects the app to PushFacade. register hands over one shared callback that opens MainActivity
 * for any received push and binds the user when the service asks. bindUser uses the stored user_id
 * as the alias, or the OAID if none is stored. getClientId returns the push client id.
 */
package com.cs.kn.push

import android.content.Context
import android.content.Intent
import com.cs.core.base.BaseApp
import com.cs.kn.MainActivity
import com.cs.kn.util.CommonUtil
import com.cs.kn.util.KvStorage
import org.json.JSONObject
import app.push.PushFacade
import app.push.PushInterface

object PushHelper {
    /**
     * One shared callback instance, handed to initialize by register.
     */
    val pushInterface: PushInterface by lazy {
        object : PushInterface {
            override fun onPushReceive(context: Context, data: JSONObject?) {
                navigateToMain(context, data)
            }

            override fun isDebug(): Boolean {
                return false
            }

            override fun onUserLoginIdBinding(context: Context, clientId: String) {
                bindUser()
            }
        }
    }

    fun bindUser() {
        var userId = KvStorage.getString("user_id")
        // An empty stored id counts as missing, so the OAID is tried next. If that is also null or
        // empty, no alias is bound.
        if (userId.isNullOrEmpty()) {
            userId = CommonUtil.getOaid()
        }
        if (userId.isNullOrEmpty()) {
            return
        }
        PushFacade.bindAlias(BaseApp.getInstance(), userId)
    }

    fun navigateToMain(context: Context, data: JSONObject?) {
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK lets a non-Activity context start the activity. Combined with CLEAR_TASK, it
        // clears the existing task, so MainActivity starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    fun register(context: Context) {
        PushFacade.initialize(context, pushInterface)
    }

    fun getClientId(): String {
        val cid = PushFacade.getClientId(BaseApp.getInstance())
        // Null and empty ids both become "", so callers never receive null.
        if (cid.isNullOrEmpty()) return ""
        return cid
    }
}
