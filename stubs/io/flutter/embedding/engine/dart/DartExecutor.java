// Stand-in for io.flutter.embedding.engine.dart.DartExecutor (Flutter embedding, not served): no Dart code runs; an in-memory messenger with a Dart end for tests and starts.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;

/**
 * The Android end (this, {@link #getBinaryMessenger()}) and the Dart end ({@link #getDartSideMessenger()})
 * deliver to each other's handlers, at once and on the calling thread. A MethodChannel built on the Dart end
 * acts as Dart's: its invokeMethod reaches the Android handler of that name and gets its result, and its
 * handler receives what the Android side invokes. {@link #listen} stands for Dart's receiveBroadcastStream.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> androidHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    private final BinaryMessenger dartSide = new BinaryMessenger() {
        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            deliver(androidHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            register(dartHandlers, channel, handler);
        }
    };

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        register(androidHandlers, channel, handler);
    }

    /** The Dart program's end of the messenger. */
    public BinaryMessenger getDartSideMessenger() {
        return dartSide;
    }

    /** Dart listening to the EventChannel named channel: each event the Android side emits reaches events. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        dartSide.setMessageHandler(channel, (message, reply) -> events.success(((List<?>) message).get(0)));
        dartSide.send(channel, new MethodCall("listen", arguments), null);
    }

    /** Dart cancelling its subscription to the EventChannel named channel. */
    public void cancel(String channel, Object arguments) {
        dartSide.send(channel, new MethodCall("cancel", arguments), null);
        dartSide.setMessageHandler(channel, null);
    }

    private static void register(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
