/*
 * Hosts a banner express ad in a Flutter platform view and reports its state over an event
 * channel. The constructor builds a white FrameLayout, registers the stream handler, then asks
 * adLoader for a banner with the given AdSlot; the first ad returned gets dislike and interaction
 * listeners and is rendered. The ad view is placed into flLayout and resized only after a
 * successful render, so until then Flutter shows an empty white container. Each event is a map
 * with a type key: 3 for a load error, 1 for a chosen dislike reason, 2 for a rendered ad with its
 * width and height. dispose destroys whichever ad was kept.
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

class BookDetailsAdView(
        val activity: MainActivity,
        messenger: BinaryMessenger,
        viewId: Int,
        adSlot: AdSlot,
        adLoader: TTAdNative) : PlatformView {
    /**
     * The name carries viewId, so each view instance gets its own stream and the Dart side must
     * listen on the matching name.
     */
    private val channel: EventChannel = EventChannel(messenger, "book.details.ad.view/$viewId")
    /**
     * Stays null until Flutter starts listening; every send goes through ?., so events raised
     * before that are dropped.
     */
    var eventSink: EventChannel.EventSink? = null
    val flLayout: FrameLayout
    var mBannerAd: TTNativeExpressAd? = null


    override fun getView(): View {
        return flLayout
    }

    override fun dispose() {
        if (mBannerAd != null) {
            //释放资源
            mBannerAd!!.destroy()
        }
    }

    init {
        flLayout = FrameLayout(activity)
        flLayout.setBackgroundColor(Color.WHITE)
        channel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                Log.d("MyFlutterActivity", "已建立连接")
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                Log.d("MyFlutterActivity", "已断开连接")
            }
        })

        val screenWidth = UtilDisplay.getScreenWidth(activity)
        val tempAdWidth = UtilDisplay.px2dip(activity, screenWidth.toFloat())
        adLoader.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String?) {
                Log.d("aaa", "onError ===$code ==== $msg")
                eventSink?.success(mapOf("type" to 3))
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                Log.d("aaa", "onNativeExpressAdLoad " + ads?.isNotEmpty())
                // A null or empty list sends no event, so Flutter hears nothing in that case.
                if (ads != null && ads.isNotEmpty()) {
                    mBannerAd = ads.first()

                    //设置不喜欢原因
                    mBannerAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                        override fun onSelected(code: Int, value: String?, enforce: Boolean) {
                            eventSink?.success(mapOf("type" to 1))
                        }

                        override fun onCancel() {

                        }

                        override fun onShow() {
                        }

                    })

                    //广告交互监听
                    mBannerAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdShow(view: View?, type: Int) {

                        }

                        override fun onAdClicked(view: View?, type: Int) {
                        }

                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            Log.d("aaa", "onRenderFail : $msg ==== $code")
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                            Log.d("aaa", "onRenderSuccess : $width ==== $height")
                            // The height keeps the slot's 300:75 ratio and ignores the width and
                            // height the render reports; a tempAdWidth of 360 gives an adHeight of
                            // 90.
                            val adHeight = tempAdWidth * 75 / 300
                            val params = FrameLayout.LayoutParams(
                                    UtilDisplay.dip2px(activity, tempAdWidth.toFloat()),
                                    UtilDisplay.dip2px(activity, adHeight.toFloat()))
                            // Both sizes go back through dip2px for the layout, while the event
                            // below reports the unconverted tempAdWidth and adHeight.
                            flLayout.layoutParams = params
                            // Clearing first keeps a repeated render from stacking a second ad
                            // view.
                            flLayout.removeAllViews()
                            flLayout.addView(mBannerAd!!.getExpressAdView())
                            eventSink?.success(mapOf("type" to 2, "width" to tempAdWidth.toFloat(), "height" to adHeight.toFloat()))
                        }

                    })

                    //开始渲染广告
                    mBannerAd?.render()
                }
            }
        })
    }
}
