/*
 * Shows one express banner ad in a Flutter platform view and reports what happens to it to Dart
 * over an event channel of its own. Construction registers the stream handler and then asks the
 * loader for a banner. The first ad returned gets dislike and interaction listeners and is
 * rendered. On a successful render it replaces the contents of the white FrameLayout. Each event
 * is a map whose "type" is 3 for a load error, 1 for a dislike, or 2 for a render, which also
 * carries width and height.
 */
package com.caltanix.caltanix.ad

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.caltanix.caltanix.MainActivity
import ylts.listen.host.com.base.util.UtilDisplay
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.platform.PlatformView

/**
 * adWidth and adHeight are in dp; once the ad renders they set the container's size, whatever size
 * the ad itself reports.
 */
class PlayerBannerAdView(val activity: MainActivity, messenger: BinaryMessenger, viewId: Int, adSlot: AdSlot, adLoader: TTAdNative, adWidth : Int, adHeight: Int) : PlatformView {

    /**
     * The view id is part of the name, so each instance has its own stream, and Dart must listen
     * on exactly this name.
     */
    private val channel = EventChannel(messenger, "player.ad.view/$viewId") // 2. 创建EventChannel
    var eventSink: EventChannel.EventSink? = null
    val flLayout = FrameLayout(activity)
    var mBannerAd: TTNativeExpressAd? = null

    init {
        flLayout.setBackgroundColor(Color.WHITE)
        channel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                Log.d("MyFlutterActivity","已建立连接")
                // Every send goes through eventSink?, so events raised before this runs are
                // skipped.
                eventSink = events // 保存Sink用于发送事件
            }

            override fun onCancel(arguments: Any?) {
                Log.d("MyFlutterActivity","已断开连接")
            }
        })
        val screenWidth = UtilDisplay.getScreenWidth(activity)
        UtilDisplay.px2dip(activity, screenWidth)
        adLoader.loadBannerExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(p0: Int, p1: String?) {
                    Log.d("aaa", "onError ==="+p0+" ==== " + p1)
                    // A load failure is reported as type 3, with no code or message attached.
                    eventSink?.success(mapOf("type" to 3))
                }

                override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                    // 6.1取出广告数据，并进行渲染
                    Log.d("aaa", "onNativeExpressAdLoad " + list?.isNotEmpty())
                    if (list != null && list.isNotEmpty()) {
                        // Only the first ad is used; a null or empty list leaves the view blank
                        // and sends no event.
                        mBannerAd = list[0]
                        // 设置广告互动监听回调
                        mBannerAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                            override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                                // Type 1 tells Dart the user chose to close the ad; this code does
                                // not remove the view itself.
                                eventSink?.success(mapOf("type" to 1))
                            }

                            override fun onCancel() {
                            }

                            override fun onShow() {
                            }

                        })
                        mBannerAd?.setExpressInteractionListener(object :
                            TTNativeExpressAd.ExpressAdInteractionListener {
                            override fun onAdClicked(p0: View?, p1: Int) {
                            }

                            override fun onAdShow(p0: View?, p1: Int) {
                            }

                            override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                                Log.d("aaa","onRenderFail : " + p1 + " ==== " + p2)
                            }

                            override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                                Log.d("aaa","onRenderSuccess : " + p1 + " ==== " + p2)
                                //返回view的宽高 单位 px
                                val layoutParams = FrameLayout.LayoutParams(
                                    UtilDisplay.dip2px(activity, adWidth.toFloat()),
                                    UtilDisplay.dip2px(activity, adHeight.toFloat())
                                )
                                // The px size comes from the dp arguments: for example, 300 x 150
                                // dp at density 3 becomes 900 x 450 px.
                                flLayout.layoutParams = layoutParams
                                // Clearing first keeps a repeated render callback from adding the
                                // ad view a second time.
                                flLayout.removeAllViews()
                                flLayout.addView(mBannerAd!!.expressAdView)
                                // Dart gets back the dp arguments as floats, not the p1/p2 size
                                // reported by the render.
                                eventSink?.success(mapOf("type" to 2, "width" to adWidth.toFloat(), "height" to adHeight.toFloat()))
                            }
                        })
                        mBannerAd?.render()
                    }
                }
            }
        )
    }

    override fun getView(): View {
        return flLayout
    }

    override fun dispose() {
        // Destroying the loaded ad is the only cleanup here; nothing runs if no ad was loaded.
        mBannerAd?.destroy()
    }
}
