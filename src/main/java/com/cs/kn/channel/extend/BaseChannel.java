/*
 * Each subclass registers its own MethodChannel in the constructor, so building the subclass is
 * enough to serve its channel. The hooks default to notImplemented, so a subclass overrides only
 * what it handles. Only one pending result is held at a time, and keeping a second one replaces
 * the first.
 */
package com.cs.kn.channel.extend;

import com.alibaba.fastjson.JSONObject;
import com.cs.kn.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * An ad channel named by its config key. Calls "loadAd", "showAd", "handleCall" and "handleReset"
 * go to the hooks of the same name; a result kept with setResult is answered by setResultCode.
 */
public abstract class BaseChannel {
    private final MainActivity activity;
    private final String configKey;
    /**
     * The one Flutter result waiting for an answer; it is null once answered or if none was kept.
     */
    private MethodChannel.Result result;

    public BaseChannel(MainActivity activity, String configKey, BinaryMessenger messenger) {
        this.activity = activity;
        this.configKey = configKey;
        new MethodChannel(messenger, configKey).setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "loadAd": loadAd(call, result); break;
                case "showAd": showAd(call, result); break;
                case "handleCall": handleCall(call, result); break;
                case "handleReset": handleReset(call, result); break;
                default: result.notImplemented();
            }
        });
    }

    public MainActivity getActivity() {
        return activity;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setResult(MethodChannel.Result result) {
        this.result = result;
    }

    /**
     * Answers the kept result, if any, with {"code": code}.
     */
    public void setResultCode(int code) {
        MethodChannel.Result pending = result;
        // The field is cleared before answering, so a second call without a new setResult does
        // nothing; a Flutter result may be answered only once.
        result = null;
        if (pending == null) return;
        // For example, code -1 reaches Flutter as the text {"code":-1}.
        JSONObject json = new JSONObject();
        json.put("code", code);
        pending.success(json.toString());
    }

    public void loadAd(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    public void showAd(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    public void handleCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    public void handleReset(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
