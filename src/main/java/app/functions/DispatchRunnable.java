/*
 * Packs up to three objects, a long and an integer kind into one Runnable, so one class can carry
 * several different deferred calls. run() switches on kind, casts the object fields to the types
 * that branch expects, and passes them on together with the long. Kind 0 applies a two-argument
 * function to a value read from a holder. Kinds 1 and 2 forward to static helpers on
 * KeyEmbedderResponder and FlutterFirebaseMessagingBackgroundExecutor, and every other kind goes
 * to a SessionCaptureStrategy helper. Each constructor must store objects whose types match its
 * kind, or run() fails with a ClassCastException.
 */
package app.functions;

import android.view.KeyEvent;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundExecutor;
import io.sentry.android.replay.ScreenshotRecorderConfig;
import io.sentry.android.replay.capture.SessionCaptureStrategy;

import kotlin.jvm.functions.Function2;

import values.ComputedValue;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long timestamp;

    /**
     * General constructor: the caller picks kind and must supply objects in the slots that kind's
     * branch casts, with the long third in the argument order.
     */
    public DispatchRunnable(Object first, Object second, long timestamp, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.timestamp = timestamp;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // first is the function, second a ValueHolder, and third the ErrorHandler that is told
            // about any failure.
            case 0:
                {
                    Function2 function = (Function2) this.first;
                    ValueHolder holder = (ValueHolder) this.second;
                    long timestamp = this.timestamp;
                    try {
                        function.invoke((ComputedValue) holder.value.getValue(), timestamp);
                        return;
                    } catch (Throwable e) {
                        ((ErrorHandler) this.third).invoke(e);
                        // The handler sees the error first, then it is rethrown, so the caller of
                        // run() still observes the failure.
                        throw e;
                    }
                }
            // Argument order here is responder, key pair, timestamp, event, matching the
            // constructor's (first, second, timestamp, third) slots.
            case 1:
                KeyEmbedderResponder.b((KeyEmbedderResponder) this.first, (KeyboardMap.KeyPair) this.second, this.timestamp, (KeyEvent) this.third);
                return;
            case 2:
                FlutterLoader flutterLoader = (FlutterLoader) this.second;
                FlutterShellArgs flutterShellArgs = (FlutterShellArgs) this.third;
                FlutterFirebaseMessagingBackgroundExecutor.b((FlutterFirebaseMessagingBackgroundExecutor) this.first, flutterLoader, flutterShellArgs, this.timestamp);
                return;
            // Reached for kind 3 and for any other value; here second holds the strategy and first
            // holds the function, the reverse of the other branches.
            default:
                SessionCaptureStrategy.a((SessionCaptureStrategy) this.second, (Function2) this.first, this.timestamp, (ScreenshotRecorderConfig) this.third);
                return;
        }
    }

    /**
     * Stores the strategy in second and the function in first, which is the layout the default
     * branch of run() reads.
     */
    public DispatchRunnable(SessionCaptureStrategy sessionCaptureStrategy, Function2 function2, long j, ScreenshotRecorderConfig screenshotRecorderConfig) {
        this.kind = 3;
        this.second = sessionCaptureStrategy;
        this.first = function2;
        this.timestamp = j;
        this.third = screenshotRecorderConfig;
    }

    /**
     * Fixes kind to 2, and the slots line up with the casts in case 2 of run().
     */
    public DispatchRunnable(FlutterFirebaseMessagingBackgroundExecutor flutterFirebaseMessagingBackgroundExecutor, FlutterLoader flutterLoader, FlutterShellArgs flutterShellArgs, long j) {
        this.kind = 2;
        this.first = flutterFirebaseMessagingBackgroundExecutor;
        this.second = flutterLoader;
        this.third = flutterShellArgs;
        this.timestamp = j;
    }
}
