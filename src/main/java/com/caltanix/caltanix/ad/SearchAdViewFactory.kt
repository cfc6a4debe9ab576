/*
 * Builds one search ad slot up front and hands it, with the shared messenger and ad loader, to a
 * new SearchAdView for every platform view Flutter creates.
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

class SearchAdViewFactory(messenger: BinaryMessenger, activity: MainActivity, adLoader:TTAdNative):
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    private val messenger:BinaryMessenger
    private val adLoader:TTAdNative
    private var adSlot: AdSlot
    val activity: MainActivity

    init {
        this.messenger = messenger
        this.adLoader = adLoader
        this.activity = activity
        val screenWidth = UtilDisplay.getScreenWidth(activity)
        // This is the same width SearchAdView computes, so the requested size matches the frame
        // that the view lays out.
        val tempAdWidth = screenWidth - UtilDisplay.dip2px(activity, 30F)
        val tempAdWidth1 = UtilDisplay.px2dip(activity, tempAdWidth * 1.0f)
        Log.d("aaa", "tempAdWidth : $tempAdWidth1")
        // The size is given in the converted units with a 300:130 ratio, e.g. 330 by 143, and only
        // one ad is requested per load.
        adSlot = AdSlot.Builder().setCodeId("SEARCH_AD_CODE_ID").setExpressViewAcceptedSize(tempAdWidth1.toFloat(),  tempAdWidth1.toFloat() * 130 / 300).setAdCount(1).build()
    }

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        Log.d("aaa", "RecordHistoryAdViewFactory create=======$viewId=======$args")
        // Every view shares this slot, so its size is fixed at the screen width seen when the
        // factory was built.
        return SearchAdView(activity, messenger, viewId, adSlot, adLoader)
    }
}
