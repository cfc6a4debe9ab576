/*
 * Shows one banner express ad inside a Flutter platform view and reports its state to Dart over an
 * event stream. The constructor opens the stream, creates the empty frame that Flutter displays,
 * then asks the ad loader for an ad. The load listener takes the first ad, attaches dislike and
 * render listeners, and starts rendering. A successful render resizes and fills the frame and
 * sends the size to Dart. Disposing the view destroys the ad.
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

class RecordHistoryAdView(
    activity: MainActivity,
    messenger: BinaryMessenger,
    viewId: Int,
    adSlot: AdSlot,
    adLoader:TTAdNative
) : PlatformView {
    /**
     * Its name ends with the view id, so each instance has its own stream and events from
     * different views do not mix.
     */
    private val channel:EventChannel
    val activity: MainActivity
    val flLayout: FrameLayout
    /**
     * Null until the Dart side subscribes; every send uses a safe call, so events raised before
     * then are dropped.
     */
    var eventSink:EventChannel.EventSink? = null
    /**
     * Set only once a load returns at least one ad; it stays null after a failed or empty load.
     */
    var mBannerAd:TTNativeExpressAd? = null

    override fun getView(): View {
       return flLayout
    }

    init {
        this.activity = activity
        channel = EventChannel(messenger, "record.history.ad.view/$viewId")
        channel.setStreamHandler(@SuppressLint("LongLogTag")
        object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                Log.d("MyFlutterActivity", "已建立连接")
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                Log.d("MyFlutterActivity", "已断开连接")
            }
        })
        flLayout = FrameLayout(activity)
        val screenWidth = UtilDisplay.getScreenWidth(activity)
        val tempAdWidth = UtilDisplay.px2dip(activity, screenWidth * 1.0f)
        adLoader.loadBannerExpressAd(adSlot, object: TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Log.d("aaa", "onError ===$code ==== $message")
                // Type 3 tells Dart that loading failed; no view is added to the frame in this
                // case.
                eventSink?.success(mapOf("type" to 3))
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                Log.d("aaa", "onNativeExpressAdLoad " + (ads?.isNotEmpty()))
                // A null or empty list leaves the frame empty and sends no event.
                if (ads != null && ads.isNotEmpty()) {
                    mBannerAd = ads.first()
                    mBannerAd?.setDislikeCallback(this@RecordHistoryAdView.activity, object: TTAdDislike.DislikeInteractionCallback{
                        override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                            // Type 1 reports that the user picked a dislike reason; the ad view is
                            // not removed here.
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
                            // Keeps a 300:50 ratio to the width computed in the constructor, e.g.
                            // a width of 360 gives 60; the width and height passed to this
                            // callback are only logged.
                            val tempHeight = tempAdWidth * 50 / 300
                            val layoutParams = FrameLayout.LayoutParams(UtilDisplay.dip2px(this@RecordHistoryAdView.activity, tempAdWidth.toFloat()), UtilDisplay.dip2px(this@RecordHistoryAdView.activity, tempHeight.toFloat()))
                            flLayout.layoutParams = layoutParams
                            // 先清空原有的子视图
                            flLayout.removeAllViews()
                            // The !! relies on mBannerAd having been set before render() was
                            // called below.
                            flLayout.addView(mBannerAd!!.expressAdView)
                            eventSink?.success(mapOf("type" to 2, "width" to tempAdWidth.toFloat(), "height" to tempHeight.toFloat()))
                        }

                    })
                    // Rendering starts only after both listeners are attached, so its outcome
                    // reaches onRenderSuccess or onRenderFail.
                    mBannerAd?.render()
                }
            }
        })
    }

    override fun dispose() {
        mBannerAd?.destroy()
    }
}
