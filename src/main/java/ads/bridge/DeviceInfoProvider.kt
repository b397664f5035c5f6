package ads.bridge

import com.bytedance.sdk.openadsdk.LocationProvider

/**
 * The app's answers to the ad SDK's privacy questions: what it may read, and the values the app
 * hands it instead. Read at every SDK query.
 */
interface DeviceInfoProvider {
    val isCanUseLocation: Boolean
    val isCanUsePhoneState: Boolean
    val isCanUseWifiState: Boolean
    val devOaid: String?
    val isCanUseWriteExternal: Boolean
    val ttLocation: LocationProvider?
    val isCanUseAndroidId: Boolean
    val androidId: String?
    val isCanUsePermissionRecordAudio: Boolean
    fun alist(): Boolean
    val devImei: String?
    val macAddress: String?
}
