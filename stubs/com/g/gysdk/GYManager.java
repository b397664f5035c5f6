// Stand-in for the GeTui GY one-tap sign-in SDK (a sign-in service, not rebuilt). Pre-login asks
// the carrier for the masked number of the phone's SIM (simNumber) and keeps that result for a
// while; login, as if the user confirmed the sign-in page, consumes it and answers a fresh token
// with its expiry. A run sets `fail` to make every carrier request fail. Answers come at once, on
// the caller's thread.
package com.g.gysdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GYManager {
    private static final GYManager INSTANCE = new GYManager();
    private static final long PRE_LOGIN_VALID_MS = 120_000;
    private static final long TOKEN_VALID_MS = 3_600_000;

    /** The number of the SIM the carrier answers for. */
    public static String simNumber = "13800138000";
    /** When set, pre-login and login fail as if the carrier refused. */
    public static boolean fail = false;

    private GyConfig config;
    private String gyuid;
    private long preLoginValidUntil;

    public static GYManager getInstance() {
        return INSTANCE;
    }

    public void init(GyConfig config) {
        this.config = config;
        Context context = config.context.getApplicationContext();
        SharedPreferences store = context.getSharedPreferences("gy_sdk", Context.MODE_PRIVATE);
        gyuid = store.getString("gyuid", null);
        if (gyuid == null) {
            gyuid = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("gyuid", gyuid).commit();
        }
        preLoginValidUntil = 0;
        if (config.callBack != null) config.callBack.onSuccess(new GYResponse(gyuid, json("gyuid", gyuid)));
    }

    public boolean isPreLoginResultValid() {
        return config != null && config.preLoginUseCache && System.currentTimeMillis() < preLoginValidUntil;
    }

    public void ePreLogin(int timeoutMs, GyCallBack callBack) {
        if (refused(callBack)) return;
        preLoginValidUntil = System.currentTimeMillis() + PRE_LOGIN_VALID_MS;
        String masked = simNumber.substring(0, 3) + "****" + simNumber.substring(simNumber.length() - 4);
        callBack.onSuccess(new GYResponse(gyuid, json("number", masked)));
    }

    public void login(int timeoutMs, Object themeConfig, GyCallBack callBack) {
        if (refused(callBack)) return;
        if (System.currentTimeMillis() >= preLoginValidUntil) {
            callBack.onFailed(new GYResponse(gyuid, json("errorMsg", "no valid pre-login")));
            return;
        }
        preLoginValidUntil = 0;
        try {
            JSONObject data = new JSONObject()
                    .put("token", UUID.randomUUID().toString())
                    .put("expiredTime", String.valueOf(System.currentTimeMillis() + TOKEN_VALID_MS));
            callBack.onSuccess(new GYResponse(gyuid, new JSONObject().put("data", data).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean refused(GyCallBack callBack) {
        if (config == null) {
            callBack.onFailed(new GYResponse(null, json("errorMsg", "not initialised")));
            return true;
        }
        if (fail || simNumber == null || simNumber.length() < 7) {
            callBack.onFailed(new GYResponse(gyuid, json("errorMsg", "carrier refused")));
            return true;
        }
        return false;
    }

    private static String json(String key, String value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
