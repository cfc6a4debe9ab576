// Stand-in for io.flutter.plugin.common.MethodChannel (Flutter embedding, not served): method calls and their results over a BinaryMessenger, in memory.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    /**
     * Calls and replies pass as objects, so no method codec can be given, unlike Flutter's
     * MethodChannel, which takes one and uses the standard codec by default.
     */
    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** The reply is a list: [result] for success, [code, message, details] for an error, null when not implemented. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            List<?> envelope = (List<?>) reply;
            if (envelope.size() == 1) {
                callback.success(envelope.get(0));
            } else {
                callback.error((String) envelope.get(0), (String) envelope.get(1), envelope.get(2));
            }
        });
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Result result = new Result() {
                private boolean done;

                private void send(Object envelope) {
                    if (done) throw new IllegalStateException("Reply already submitted");
                    done = true;
                    if (reply != null) reply.reply(envelope);
                }

                @Override
                public void success(Object result) {
                    send(Collections.singletonList(result));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    send(Arrays.asList(errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    send(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                result.error("error", e.getMessage(), null);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
