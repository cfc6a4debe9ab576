/*
 * Shows one banner express ad in a Flutter platform view and streams its state to Dart, using the
 * same load, attach listeners, then render sequence as RecordHistoryAdView but on the
 * "search.ad.view" channel. The ad slot comes from the factory, and the frame Flutter displays
 * stays empty until a render succeeds. Sizing uses the screen width less 30 dp with a 300:130
 * ratio. Event type 1 is a dislike choice, 2 a shown ad with its width and height, and 3 a load
 * failure or a render that produced no view.
 */
package com.caltanix.caltanix.ad

import android.annotation.SuppressLint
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

class SearchAdView(
    activity: MainActivity,
    messenger: BinaryMessenger,
    viewId: Int,
    adSlot: AdSlot,
    adLoader:TTAdNative
) : PlatformView {
    private val channel:EventChannel
    val activity: MainActivity
    val flLayout: FrameLayout
    var eventSink:EventChannel.EventSink? = null
    var mBannerAd:TTNativeExpressAd? = null

    override fun getView(): View {
       return flLayout
    }

    init {
        this.activity = activity
        // Suffixing the view id gives each instance its own stream.
        channel = EventChannel(messenger, "search.ad.view/$viewId")
        channel.setStreamHandler(@SuppressLint("LongLogTag")
        object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                Log.d("MyFlutterActivity", "已建立连接")
                // Events raised before this point are lost, since every send is a safe call on a
                // sink that is null until now.
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                Log.d("MyFlutterActivity", "已断开连接")
            }
        })
        flLayout = FrameLayout(activity)
        val screenWidth = UtilDisplay.getScreenWidth(activity)
        // This is in pixels; it is then converted to the width used for layout and reported to
        // Dart.
        val tempAdWidth = screenWidth - UtilDisplay.dip2px(activity, 30.0f)
        val tempAdWidth1 = UtilDisplay.px2dip(activity, tempAdWidth * 1.0f)
        adLoader.loadBannerExpressAd(adSlot, object: TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Log.d("aaa", "onError ===$code ==== $message")
                eventSink?.success(mapOf("type" to 3))
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                Log.d("aaa", "onNativeExpressAdLoad " + (ads?.isNotEmpty()))
                // A null or empty list ends the flow silently, with no event and an empty frame.
                if (ads != null && ads.isNotEmpty()) {
                    mBannerAd = ads.first()
                    mBannerAd?.setDislikeCallback(this@SearchAdView.activity, object: TTAdDislike.DislikeInteractionCallback{
                        override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                            eventSink?.success(mapOf("type" to 1))
                        }

                        override fun onCancel() {
                        }

                        override fun onShow() {
                        }
                    })
                    mBannerAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(p0: View?, p1: Int) {

                        }

                        override fun onAdShow(p0: View?, p1: Int) {

                        }

                        override fun onRenderFail(p0: View?, message: String?, code: Int) {
                            Log.d("aaa", "onRenderFail : $message ==== $code")
                        }

                        override fun onRenderSuccess(p0: View?, width: Float, height: Float) {
                            Log.d("aaa", "onRenderSuccess : $width ==== $height")
                            // A render success without a view is reported as type 3, the same
                            // event as a load error.
                            if (mBannerAd?.expressAdView == null) {
                                eventSink?.success(mapOf("type" to 3))
                            } else {
                                // E.g. a width of 330 gives 330 * 130 / 300 = 143; the values
                                // passed to this callback are only logged.
                                val tempHeight = tempAdWidth1 * 130 / 300
                                val layoutParams = FrameLayout.LayoutParams(UtilDisplay.dip2px(this@SearchAdView.activity, tempAdWidth1.toFloat()), UtilDisplay.dip2px(this@SearchAdView.activity, tempHeight.toFloat()))
                                flLayout.layoutParams = layoutParams
                                // 先清空原有的子视图
                                flLayout.removeAllViews()
                                // Clearing first keeps a repeated render success from stacking a
                                // second ad view in the frame.
                                flLayout.addView(mBannerAd!!.expressAdView)
                                eventSink?.success(mapOf("type" to 2, "width" to tempAdWidth1.toFloat(), "height" to tempHeight.toFloat()))
                            }
                        }

                    })
                    // Called after both listeners are set, so the render result reaches them.
                    mBannerAd?.render()
                }
            }
        })
    }

    override fun dispose() {
        // Releases the ad if one loaded; when none did, mBannerAd is null and nothing happens.
        mBannerAd?.destroy()
    }
}
