/*
 * Builds a banner platform view for each Flutter request. Every view shares one ad request
 * configuration, made when the factory is constructed, and the creation arguments supply each
 * view's width and height in dp.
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

class PlayerBannerAdViewFactory(private val messenger: BinaryMessenger, val activity: MainActivity, private val adLoader: TTAdNative) :
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    private var adSlot: AdSlot

    init {
        // For example, a 1080 px screen at density 3 loses 150 px, leaving 930 px, and the
        // requested height is half of that: 930 * 150 / 300 = 465.
        val tempAdWidth = UtilDisplay.getScreenWidth(activity) - UtilDisplay.dip2px(activity, 50f)
        Log.d("aaa", "tempAdWidth : "+UtilDisplay.px2dip(activity, tempAdWidth))
        adSlot = AdSlot.Builder()
            //广告位id
            .setCodeId("103317143")
            .setImageAcceptedSize(tempAdWidth, tempAdWidth * 150 / 300) //期望模板广告view的size
            .setAdCount(1) // 请求1条广告
            .build()
    }

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        Log.d("aaa","PlayerBannerAdViewFactory create=======" + viewId + "=======" + args)
        val myDefinedParams = args as? HashMap<String, Any>
        // The values must arrive as Double. Fractions are truncated, so 320.7 becomes 320, and a
        // missing key or missing map gives 0.
        val adWidth = (myDefinedParams?.get("width") as Double?)?.toInt() ?: 0
        val adHeight = (myDefinedParams?.get("height") as Double?)?.toInt() ?: 0
        return PlayerBannerAdView(activity, messenger, viewId, adSlot, adLoader, adWidth, adHeight)
    }
}
