// Stand-in for io.flutter.plugin.common.StandardMessageCodec (Flutter embedding, not served): the codec platform view factories name.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {

    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
