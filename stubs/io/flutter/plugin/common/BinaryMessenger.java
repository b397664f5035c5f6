// Stand-in for the Flutter engine's BinaryMessenger (host program, not served): the channel-level
// link between native code and the Dart side. Native handlers register under a channel name;
// what native sends to Flutter goes to whoever plays the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void sendToDart(String channel, MethodCall call, MethodChannel.Result callback);
}
