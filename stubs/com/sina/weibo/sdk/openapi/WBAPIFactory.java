// Stand-in for the Weibo SDK (a service, not rebuilt): makes the Weibo API object.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return new WeiboApp(context);
    }
}
