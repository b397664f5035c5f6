package com.cs.kn

import android.app.AlertDialog
import android.content.Context
import com.cs.core.base.BaseApp
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class App : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        AppBootstrap.initialize(this)
    }

    /**
     * Explains why a permission is needed and waits for the user's answer.
     */
    suspend fun showPermissionDialog(context: Context, message: String): Boolean =
        suspendCancellableCoroutine { cont ->
            // OK answers true; Cancel, back or a tap outside answers false.
            val dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> if (cont.isActive) cont.resume(true) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> if (cont.isActive) cont.resume(false) }
                .setOnCancelListener { if (cont.isActive) cont.resume(false) }
                .show()
            cont.invokeOnCancellation { dialog.dismiss() }
        }
}
