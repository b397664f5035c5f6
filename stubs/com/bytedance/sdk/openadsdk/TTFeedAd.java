// Stand-in for the CSJ / Pangle ad SDK's feed ad (an ad service, not rebuilt): a loaded
// placeholder; the app shows none, so its eCPM stays unreported.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends PlaceholderAd {
    TTFeedAd(AdSlot slot) {
        super(slot);
    }
}
