// Stand-in for Flutter's Dart executor: no Dart runs; its messenger delivers channel calls
// in-process between the host's handlers and whoever plays the Dart side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger() {
        private final Map<String, MethodChannel.MethodCallHandler> hostHandlers = new HashMap<>();
        private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            hostHandlers.put(channel, handler);
        }

        // Flutter's BinaryMessenger.send goes from the host to Dart; this send instead delivers a
        // call to the host's own handler, and sendToDart takes the host-to-Dart direction.
        @Override
        public void send(String channel, MethodCall call, MethodChannel.Result result) {
            MethodChannel.MethodCallHandler handler = hostHandlers.get(channel);
            if (handler == null) result.notImplemented();
            else handler.onMethodCall(call, result);
        }

        @Override
        public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
            dartHandlers.put(channel, handler);
        }

        @Override
        public void sendToDart(String channel, MethodCall call) {
            MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
            if (handler != null) handler.onMethodCall(call, null);
        }
    };

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }
}
