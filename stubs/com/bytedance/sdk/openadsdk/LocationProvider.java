// Stand-in for the CSJ / Pangle ad SDK's location source (an ad service, not rebuilt): a type an
// app may hand the SDK; the placeholder ads read no location.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
