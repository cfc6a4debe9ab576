// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter embedding, not served): in memory, messages are objects, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message to the handler on the other side's channel; a missing handler replies null. */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
