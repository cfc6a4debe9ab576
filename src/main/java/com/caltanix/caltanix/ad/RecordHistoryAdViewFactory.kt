/*
 * Creates a RecordHistoryAdView for each platform view Flutter requests, handing every one the
 * same messenger, ad loader and the single ad slot built at construction.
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

class RecordHistoryAdViewFactory(messenger: BinaryMessenger, activity: MainActivity, adLoader:TTAdNative):
    PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    private val messenger:BinaryMessenger
    private val adLoader:TTAdNative
    private var adSlot: AdSlot
    val activity: MainActivity

    init {
        this.messenger = messenger
        this.adLoader = adLoader
        this.activity = activity
        // Pixel width is the screen width less 30 dp; e.g. if that comes to 990 px, the accepted
        // image size becomes 990 by 165, a 300:50 ratio.
        val tempAdWidth = UtilDisplay.getScreenWidth(activity) - UtilDisplay.dip2px(activity, 30F)
        Log.d("aaa", "tempAdWidth : ${UtilDisplay.px2dip(activity, tempAdWidth * 1.0f)}")
        adSlot = AdSlot.Builder().setCodeId("RECORD_HISTORY_AD_CODE_ID").setImageAcceptedSize(tempAdWidth,  tempAdWidth * 50 / 300).setAdCount(1).build()
    }

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        Log.d("aaa", "RecordHistoryAdViewFactory create=======$viewId=======$args")
        // Creation args are only logged; each view gets its own event channel named from its
        // viewId.
        return RecordHistoryAdView(activity, messenger, viewId, adSlot, adLoader)
    }
}
