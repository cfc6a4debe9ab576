// Stand-in for io.flutter.plugin.common.MessageCodec (Flutter embedding, not served): a type only, the in-memory messenger encodes nothing.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
