// Stand-in for the Weibo SDK (a service, not rebuilt): the answer to registerApp.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
