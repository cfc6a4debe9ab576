/*
 * Shows a splash ad inside a Flutter platform view and reports its outcome back to Dart. Each
 * instance opens an event channel and a method channel whose names end in the view id, so several
 * views never share a channel. Dart is expected to listen on the event channel first and then call
 * "startLoad". That call starts loadAd, which places the rendered ad view into the FrameLayout
 * that getView returns. Results arrive as maps whose "type" is 2 when the ad is shown, 3 on any
 * failure, and 1 on a click or a close.
 */
package com.caltanix.caltanix.ad

import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.caltanix.caltanix.MainActivity
import ylts.listen.host.com.base.util.UtilDisplay

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class SplashAdView(private val activity: MainActivity, messenger: BinaryMessenger, viewId: Int, private val adLoader: TTAdNative) : PlatformView {

    private val channel: EventChannel
    private val controlChannel: MethodChannel
    private val flLayout: FrameLayout
    private var mSplashAd: CSJSplashAd? = null
    /**
     * Set only in onListen. Every send uses a safe call, so events raised before Dart subscribes
     * are silently dropped.
     */
    var eventSink: EventChannel.EventSink? = null

    init {
        channel = EventChannel(messenger, "splash.ad.view/$viewId")
        controlChannel = MethodChannel(messenger, "splash.ad.control/$viewId")
        flLayout = FrameLayout(activity)
        channel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                Log.d("MyFlutterActivity", "已建立连接")
                eventSink = events
            }

            override fun onCancel(arguments: Any?) {
                Log.d("MyFlutterActivity", "已断开连接")
            }
        })
        // The method call is answered at once, before the ad arrives. The real outcome comes later
        // on the event channel. Method names other than "startLoad" get no reply.
        controlChannel.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            if (call.method == "startLoad") {
                loadAd()
                result.success(null)
            }
        }
    }

    private fun loadAd() {
        val screenWidthPx =
            UtilDisplay.dip2px(activity, UtilDisplay.getScreenWidth(activity))
        val expressViewHeightPx =
            UtilDisplay.dip2px(activity, UtilDisplay.getScreenHeight(activity))
        Log.d("aaa", "width : $screenWidthPx, height : $expressViewHeightPx")

        // One ad is requested, with the computed width and height given as the accepted image
        // size.
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_SPLASH_CODE_ID") //广告位id
            .setImageAcceptedSize(
                screenWidthPx,
                expressViewHeightPx
            )
            .setAdCount(1)
            .build()

        // The trailing 3500 is passed to the SDK as the load timeout.
        adLoader.loadSplashAd(
            adSlot,
            object : TTAdNative.CSJSplashAdListener {
                override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                    Log.d("aaa", "onSplashRenderSuccess====== $splashAd")
                    // Kept so that dispose can destroy this ad later.
                    mSplashAd = splashAd
                    mSplashAd?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                        override fun onSplashAdShow(splashAd: CSJSplashAd?) {
                            Log.d("aaa", "onSplashAdShow====== $splashAd")
                        }

                        override fun onSplashAdClick(splashAd: CSJSplashAd?) {
                            Log.d("aaa", "onSplashAdClick====== $splashAd")
                            // Both a click and a close send type 1, so Dart cannot tell these two
                            // cases apart from the event alone.
                            eventSink?.success(mapOf(
                                Pair("type", 1)
                            ))
                        }

                        override fun onSplashAdClose(splashAd: CSJSplashAd?, closeType: Int) {
                            Log.d("aaa", "onSplashAdClose====== $splashAd")
                            eventSink?.success(mapOf(
                                Pair("type", 1)
                            ))
                        }
                    })
                    val splashView = splashAd?.splashView
                    // The render can succeed and still yield no view. That case is reported as
                    // type 3, the same as a failure.
                    if (null != splashView) {
                        val layoutParams =
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        flLayout.layoutParams = layoutParams
                        // Clearing the layout first means a repeated "startLoad" replaces the
                        // earlier ad view instead of stacking a second one.
                        flLayout.removeAllViews()
                        flLayout.addView(splashView)
                        eventSink?.success(mapOf(
                            Pair("type", 2)
                        ))
                    } else {
                        eventSink?.success(mapOf(
                            Pair("type", 3)
                        ))
                    }
                }

                // A render failure reports type 3, the same as a load failure.
                override fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?) {
                    Log.d("aaa", "onSplashRenderFail")
                    eventSink?.success(mapOf(
                        Pair("type", 3)
                    ))
                }

                // A successful load only logs. Display waits for onSplashRenderSuccess.
                override fun onSplashLoadSuccess(splashAd: CSJSplashAd?) {
                    Log.d("aaa", "onSplashLoadSuccess====== $splashAd")
                }

                override fun onSplashLoadFail(error: CSJAdError?) {
                    Log.d("aaa", "onSplashLoadFail====== ${error?.msg}")
                    eventSink?.success(mapOf(
                        Pair("type", 3)
                    ))
                }
            }, 3500
        )
    }

    override fun getView(): View {
        return flLayout
    }

    /**
     * If no ad was ever rendered, mSplashAd is null and nothing is destroyed.
     */
    override fun dispose() {
        Log.d("aaa", "开屏广告 ==== dispose")
        mSplashAd?.mediationManager?.destroy()
    }
}
