// Stand-in for the CSJ / Pangle ad SDK's mediation manager of one ad (an ad service, not rebuilt):
// reports the eCPM of the ad once it has been shown, until it is destroyed.
package com.bytedance.sdk.openadsdk;

public class MediationManager {
    private final String ecpm;
    private boolean shown;
    private boolean destroyed;

    MediationManager(String ecpm) {
        this.ecpm = ecpm;
    }

    void shown() {
        shown = true;
    }

    /** The eCPM of the shown ad; null before it shows or after destroy. */
    public MediationAdEcpmInfo getShowEcpm() {
        return shown && !destroyed ? new MediationAdEcpmInfo(ecpm) : null;
    }

    public void destroy() {
        destroyed = true;
    }
}
