package ads.bridge

import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo

/**
 * The fallback splash request of the mediation: the CSJ network's own slot defaultPos.
 */
class SplashRequestInfo(defaultPos: String) :
    MediationSplashRequestInfo("pangle", defaultPos, "", "")
