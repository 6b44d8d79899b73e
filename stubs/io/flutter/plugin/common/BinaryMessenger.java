// Stand-in for Flutter's BinaryMessenger: carries method calls in-process, without encoding.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** The host side: the handler that answers calls sent on the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the Dart side, delivered to the host's handler; its reply goes to result. */
    void send(String channel, MethodCall call, MethodChannel.Result result);

    /** The Dart side: whoever plays it receives the host's invokeMethod calls here. */
    void setDartHandler(String channel, MethodChannel.MethodCallHandler handler);

    void sendToDart(String channel, MethodCall call);
}
