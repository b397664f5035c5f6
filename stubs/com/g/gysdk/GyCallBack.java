// Stand-in for the GeTui GY one-tap sign-in SDK (a sign-in service, not rebuilt): the answer
// listener of every request.
package com.g.gysdk;

public interface GyCallBack {
    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
