package com.cs.kn

import android.Manifest
import android.content.pm.PackageManager
import ads.bridge.DeviceInfoProvider
import androidx.core.content.ContextCompat
import com.bytedance.sdk.openadsdk.LocationProvider
import com.cs.kn.util.CommonUtil

/**
 * Answers the ad SDK with the app's privacy answers: nothing before the user agreed, and after
 * that only what the user granted the app.
 */
class InitCallback(private val app: App) : DeviceInfoProvider {

    private val agreed: Boolean
        get() = AppBootstrap.canInit

    private fun allowed(vararg permissions: String): Boolean =
        agreed && permissions.any { ContextCompat.checkSelfPermission(app, it) == PackageManager.PERMISSION_GRANTED }

    override val isCanUseLocation: Boolean
        get() = allowed(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    override val isCanUsePhoneState: Boolean
        get() = allowed(Manifest.permission.READ_PHONE_STATE)

    override val isCanUseWifiState: Boolean
        get() = allowed(Manifest.permission.ACCESS_WIFI_STATE)

    override val devOaid: String?
        get() = if (agreed) CommonUtil.getOaid() else null

    override val isCanUseWriteExternal: Boolean
        get() = allowed(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    // The app keeps no location of its own to hand over.
    override val ttLocation: LocationProvider?
        get() = null

    override val isCanUseAndroidId: Boolean
        get() = agreed

    override val androidId: String?
        get() = if (agreed) CommonUtil.getAndroidId(app) else null

    override val isCanUsePermissionRecordAudio: Boolean
        get() = allowed(Manifest.permission.RECORD_AUDIO)

    // The installed-app list: only with the permission to see other packages.
    override fun alist(): Boolean = allowed(Manifest.permission.QUERY_ALL_PACKAGES)

    override val devImei: String?
        get() = if (isCanUsePhoneState) CommonUtil.getImei() else null

    override val macAddress: String?
        get() = if (isCanUseWifiState) CommonUtil.getMac() else null
}
