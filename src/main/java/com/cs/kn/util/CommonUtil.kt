package com.cs.kn.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.cs.core.base.BaseApp
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.UUID

/**
 * Device and install facts for the device info and the SDKs. The channel, the screen and the
 * app's own device id need no consent; the identifiers of the phone (Android id, IMEI, MAC, IMSI,
 * IPv6, user agent) are read only once initialize has run, after the user agreed, and are empty
 * before that or when the system withholds them.
 */
@SuppressLint("HardwareIds", "MissingPermission")
object CommonUtil {
    private var app: Application? = null

    fun initialize(app: Application) {
        this.app = app
    }

    /** The install channel, from the manifest's CHANNEL meta-data. */
    fun getChannel(): String {
        val context = BaseApp.getInstance()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }

    /** Screen size in pixels, "widthxheight". */
    fun getScreen(): String {
        val metrics = BaseApp.getInstance().resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    /** The app's own id for this install, made once and kept. */
    fun getDeviceId(): String {
        var id = KvStorage.getString("device_id")
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString()
            KvStorage.putString("device_id", id)
        }
        return id
    }

    fun getOaid(): String? = MdidManager.getInstance().oaid

    fun getAndroidId(context: Context): String {
        if (app == null) return ""
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    fun getImei(): String = phone {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.imei else it.deviceId
    }

    fun getImsi(): String = phone { it.subscriberId }

    fun getMac(): String {
        val context = app ?: return ""
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return withheld { wifi.connectionInfo?.macAddress }
    }

    /** The first global IPv6 address of the device's network interfaces. */
    fun getIpv6(): String {
        if (app == null) return ""
        for (nif in NetworkInterface.getNetworkInterfaces() ?: return "") {
            for (address in nif.inetAddresses) {
                if (address is Inet6Address && !address.isLoopbackAddress && !address.isLinkLocalAddress) {
                    return address.hostAddress?.substringBefore('%') ?: ""
                }
            }
        }
        return ""
    }

    /** The user agent of the system's web view. */
    fun getUserAgent(): String {
        val context = app ?: return ""
        return WebSettings.getDefaultUserAgent(context) ?: ""
    }

    private fun phone(read: (TelephonyManager) -> String?): String {
        val context = app ?: return ""
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return withheld { read(telephony) }
    }

    /** Empty when the system refuses the read (no permission, or not allowed for apps at all). */
    private fun withheld(read: () -> String?): String = try {
        read() ?: ""
    } catch (e: SecurityException) {
        ""
    }
}
