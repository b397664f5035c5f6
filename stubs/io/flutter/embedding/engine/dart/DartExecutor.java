// Stand-in for the Flutter engine's DartExecutor (host program, not served). There is no Dart VM:
// call() is how a run or a test plays the Dart side and calls a native channel, and dartSide
// receives everything native code sends to Flutter.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** Whoever plays the Dart side: gets each call that native code makes on a channel. */
    public interface DartSide {
        void onMethodCall(String channel, MethodCall call, MethodChannel.Result callback);
    }

    public static DartSide dartSide;

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    @Override
    public void sendToDart(String channel, MethodCall call, MethodChannel.Result callback) {
        DartSide side = dartSide;
        if (side != null) side.onMethodCall(channel, call, callback);
    }

    /**
     * The Dart side calls a native channel; the handler runs on the main thread, and an exception
     * it throws is answered as an error, as in the engine.
     */
    public void call(String channel, String method, Object arguments, MethodChannel.Result result) {
        main.post(() -> {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) result.notImplemented();
            else {
                try {
                    handler.onMethodCall(new MethodCall(method, arguments), result);
                } catch (RuntimeException e) {
                    result.error("error", e.getMessage(), null);
                }
            }
        });
    }
}
