/*
 * Creates a BookDetailsAdView for each Flutter request; all of them share one AdSlot built once
 * from the screen width at construction, and the creation args are only logged.
 */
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

class BookDetailsAdViewFactory(private val messenger: BinaryMessenger, val activity: MainActivity, private val adLoader: TTAdNative) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    private var adSlot: AdSlot

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        Log.d("aaa", "BookDetailsAdViewFactory create=======$viewId=======$args")
        return BookDetailsAdView(activity, messenger, viewId, adSlot, adLoader)
    }

    init {
        //广告宽高比例为300:75
        val screenWidth = UtilDisplay.getScreenWidth(activity)
        Log.d("aaa", "tempAdWidth : " + UtilDisplay.px2dip(activity, screenWidth.toFloat()))
        adSlot = AdSlot.Builder()
                .setCodeId("103279294")
                .setImageAcceptedSize(screenWidth, screenWidth * 75 / 300) //期望广告view的size
                .setAdCount(1) //请求广告数量
                .build()

    }
}
