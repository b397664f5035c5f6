// Stand-in for the GeTui GY one-tap sign-in SDK (a sign-in service, not rebuilt): one answer, the
// install's sign-in id and the answer's JSON text.
package com.g.gysdk;

public class GYResponse {
    private final String gyuid;
    private final String msg;

    GYResponse(String gyuid, String msg) {
        this.gyuid = gyuid;
        this.msg = msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    public String getMsg() {
        return msg;
    }
}
