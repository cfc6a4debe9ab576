// Stand-in for io.flutter.plugin.platform.PlatformViewFactory (Flutter embedding, not served): builds a platform view for a view id.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {

    /** Creation args arrive as objects in memory, so the codec is not used. */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
