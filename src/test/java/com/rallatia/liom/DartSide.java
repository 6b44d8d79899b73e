package com.rallatia.liom;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

/** Plays the Dart side once: sends channel calls through the engine's messenger and returns the replies. */
public class DartSide {
    public static String play(MainActivity a) {
        BinaryMessenger messenger = a.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        Map<String, Object> alarm = new HashMap<>();
        alarm.put("reminderId", 7);
        alarm.put("occurrenceId", "7-example");
        alarm.put("title", "قرص");
        alarm.put("fireAtMillis", System.currentTimeMillis() + 3_600_000L);
        alarm.put("notificationId", 7001);
        Map<String, Object> args = new HashMap<>();
        args.put("alarm", alarm);
        StringBuilder out = new StringBuilder();
        send(messenger, "com.rallatia.liom/offline_reminder", "scheduleOneAlarm", args, out);
        send(messenger, "com.rallatia.liom/offline_reminder", "getScheduledAlarms", null, out);
        send(messenger, "com.rallatia.liom/token", "getToken", null, out);
        return out.toString();
    }

    private static void send(BinaryMessenger messenger, String channel, String method, Object args, StringBuilder out) {
        messenger.send(channel, new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object result) {
                out.append(method).append(" -> ").append(result).append('\n');
            }

            public void error(String code, String message, Object details) {
                out.append(method).append(" -> error ").append(code).append(": ").append(message).append('\n');
            }

            public void notImplemented() {
                out.append(method).append(" -> not implemented\n");
            }
        });
    }
}
