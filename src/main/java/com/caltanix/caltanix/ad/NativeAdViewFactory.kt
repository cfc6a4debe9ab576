package com.caltanix.caltanix.ad

import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.caltanix.caltanix.MainActivity
import ylts.listen.host.com.base.util.UtilDisplay

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

import java.util.LinkedList

/**
 * Keeps a queue of ads filled by addNativeAd. create shows the oldest queued ad in a NativeAdView,
 * or builds a PlayerFeedAdView using the shared feed slot when none is queued.
 */
class NativeAdViewFactory(val messenger: BinaryMessenger, val activity: MainActivity, val adLoader: TTAdNative) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    private var adFeedSlot: AdSlot
    private var nativeAdQueue: LinkedList<NativeAd>

    fun addNativeAd(ad: NativeAd) {
        nativeAdQueue.add(ad)
    }

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        Log.d("aaa", "NativeAdViewFactory create=======$viewId=======$args")
        val ad = nativeAdQueue.poll()
        // A queued ad from loadPlayViewAd is shown as it is; without one the view loads its own.
        return if (ad != null) NativeAdView(ad, activity) else PlayerFeedAdView(activity, messenger, viewId, adFeedSlot, adLoader)
    }

    init {
        // Leaves 50 dp of horizontal margin. For example, a 1080 px screen at density 3 gives 1080
        // − 150 = 930 px, which is 310 dp.
        val adWidth = UtilDisplay.getScreenWidth(activity) - UtilDisplay.dip2px(activity, 50f)
        val tempAdWidth = UtilDisplay.px2dip(activity, adWidth.toFloat())
        // The express view width is given in dp.
        adFeedSlot = AdSlot.Builder().setCodeId("103159581")
                .setExpressViewAcceptedSize(tempAdWidth.toFloat(), 0f)
                .setAdCount(1)
                .build()

        // Works first in, first out: poll takes the oldest ad and returns null when the queue is
        // empty.
        nativeAdQueue = LinkedList<NativeAd>()
    }
}
