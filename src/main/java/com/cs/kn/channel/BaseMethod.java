package com.cs.kn.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * One Flutter call: keeps its result until onResult answers it, once, on the main thread.
 */
public abstract class BaseMethod {
    private Activity activity;
    private MethodChannel.Result result;

    public Activity getActivity() {
        return activity;
    }

    public void handle(Activity activity, MethodCall call, MethodChannel.Result result) {
        this.activity = activity;
        this.result = result;
        handleMethod(call);
    }

    public abstract void handleMethod(MethodCall call);

    /**
     * Answers the kept result with the JSON text of data; later answers are dropped.
     */
    public void onResult(Object data) {
        MethodChannel.Result pending;
        synchronized (this) {
            pending = result;
            result = null;
        }
        if (pending == null) return;
        String text = data == null ? null : data.toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pending.success(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> pending.success(text));
        }
    }
}
