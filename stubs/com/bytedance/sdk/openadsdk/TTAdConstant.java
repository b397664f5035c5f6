// Stand-in for the CSJ / Pangle ad SDK's constants (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int TITLE_BAR_THEME_LIGHT = 0;
    int VERTICAL = 1;
}
