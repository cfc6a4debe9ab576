// Stand-in for io.flutter.plugin.common.EventChannel (Flutter embedding, not served): an event stream to a listening Dart side, in memory.
package io.flutter.plugin.common;

import java.util.Collections;

public final class EventChannel {

    private final BinaryMessenger messenger;
    private final String name;
    private EventSink activeSink;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** The Dart side sends "listen" / "cancel" calls; each event goes back on the same channel as [event]. */
    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                if (activeSink != null) handler.onCancel(null);
                EventSink sink = new EventSink() {
                    @Override
                    public void success(Object event) {
                        if (activeSink == this) messenger.send(name, Collections.singletonList(event), null);
                    }
                };
                activeSink = sink;
                handler.onListen(call.arguments, sink);
                if (reply != null) reply.reply(Collections.singletonList(null));
            } else if ("cancel".equals(call.method)) {
                activeSink = null;
                handler.onCancel(call.arguments);
                if (reply != null) reply.reply(Collections.singletonList(null));
            } else if (reply != null) {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * Only success exists here; Flutter's EventSink also has error and endOfStream.
     */
    public interface EventSink {
        void success(Object event);
    }
}
