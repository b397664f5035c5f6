package com.cs.kn.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cs.kn.MainActivity
import java.util.concurrent.atomic.AtomicInteger

object PermissionRequester {

    private val requestIds = AtomicInteger()

    /**
     * Asks the system for the permissions still missing and answers callback(granted, denied,
     * neverAskAgain); neverAskAgain is true when a denied permission may no longer be asked for.
     * Permissions the running Android version does not know or no longer grants (storage before and
     * after READ_MEDIA_*) are left out. Each request is answered once and then forgotten, so there is
     * no kept result for [clearResult] to clear.
     */
    fun requestPermissions(
        context: Context,
        vararg permissions: String,
        callback: ((MutableList<String>?, MutableList<String>?, Boolean) -> Unit)?,
        clearResult: Boolean
    ) {
        val wanted = permissions.filter { appliesHere(it) }
        val activity = context as? ComponentActivity ?: MainActivity.activity as? ComponentActivity
        val missing = wanted.filterNot { isGranted(context, it) }
        if (missing.isEmpty() || activity == null) {
            answer(context, null, wanted, emptyMap(), callback)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_request_" + requestIds.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher?.unregister()
            answer(activity, activity, wanted, results, callback)
        }
        launcher.launch(missing.toTypedArray())
    }

    private fun answer(
        context: Context,
        activity: ComponentActivity?,
        wanted: List<String>,
        results: Map<String, Boolean>,
        callback: ((MutableList<String>?, MutableList<String>?, Boolean) -> Unit)?
    ) {
        val granted = wanted.filter { results[it] ?: isGranted(context, it) }.toMutableList()
        val denied = wanted.filterNot { it in granted }.toMutableList()
        val never = activity != null &&
            denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        callback?.invoke(granted, denied, never)
    }

    private fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun appliesHere(permission: String) = when (permission) {
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE ->
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO ->
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        else -> true
    }
}
