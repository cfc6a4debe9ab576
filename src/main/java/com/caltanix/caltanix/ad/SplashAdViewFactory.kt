/*
 * Builds one SplashAdView for each platform view request, passing each the same messenger,
 * activity and ad loader. The viewId keeps the channel names of each view apart. Creation args are
 * only logged and never passed on.
 */
package com.caltanix.caltanix.ad

import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdNative
import com.caltanix.caltanix.MainActivity

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class SplashAdViewFactory(private val messenger: BinaryMessenger, val activity: MainActivity, private val adLoader: TTAdNative) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        Log.d("aaa", "SplashAdViewFactory create=======$viewId=======$args")
        return SplashAdView(activity, messenger, viewId, adLoader)
    }

}
