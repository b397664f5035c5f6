// Stand-in for the GeTui GS statistics SDK (an analytics service, not rebuilt): its settings,
// here the install channel that every event is counted under.
package com.getui.gs.ias.core;

public class GsConfig {
    private static String installChannel;

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static String getInstallChannel() {
        return installChannel;
    }
}
