// Stand-in for the CSJ / Pangle ad SDK's fallback splash request (an ad service, not rebuilt):
// the network, slot, app id and key an app names; the placeholder ads do not use them.
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adnName, String adnSlotId, String appId, String appKey) {
    }
}
