// Stand-in for the CSJ / Pangle ad SDK's eCPM record (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public class MediationAdEcpmInfo {
    private final String ecpm;

    MediationAdEcpmInfo(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
