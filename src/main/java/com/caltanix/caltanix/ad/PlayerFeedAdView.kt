/*
 * Loads one feed ad through the mediation layer and shows it in a Flutter platform view, reporting
 * to Dart over an event channel of its own. Construction registers the stream handler and then
 * requests feed ads. The first ad gets a dislike callback, and it gets a render listener and a
 * render call only when its mediation manager reports an express ad. On success the ad view fills
 * the white container, which is sized from the reported width. Events are type 1 for a dislike and
 * type 2 for a render; load and render failures are only logged.
 */
package com.caltanix.caltanix.ad

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.caltanix.caltanix.MainActivity
import ylts.listen.host.com.base.util.UtilDisplay
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.platform.PlatformView

class PlayerFeedAdView(val activity: MainActivity, messenger: BinaryMessenger, viewId: Int, adSlot: AdSlot, adLoader: TTAdNative) : PlatformView {
    /**
     * The prefix differs from the banner channel's, so Dart listens on native.ad.view/ followed by
     * the view id.
     */
    private val channel = EventChannel(messenger, "native.ad.view/$viewId") // 2. 创建EventChannel
    var eventSink: EventChannel.EventSink? = null
    val flLayout = FrameLayout(activity)
    var mTTFeedAd: TTFeedAd? = null

    init {
        flLayout.setBackgroundColor(Color.WHITE)
        channel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
                Log.d("MyFlutterActivity","已建立连接")
                // Until this runs, dislike and render events are dropped.
                eventSink = events // 保存Sink用于发送事件
            }

            override fun onCancel(arguments: Any?) {
                Log.d("MyFlutterActivity","已断开连接")
            }
        })
        adLoader.loadFeedAd(
            adSlot,
            object : TTAdNative.FeedAdListener {
                override fun onError(p0: Int, p1: String?) {
                    // Unlike the banner view, no event is sent here, so Dart gets no signal that
                    // loading failed.
                    Log.d("aaa", "onError ==="+p0+" ==== " + p1)
                }

                override fun onFeedAdLoad(p0: MutableList<TTFeedAd>?) {
                    if (p0 != null && p0.isNotEmpty()) {
                        // Only the first ad is kept; a null or empty list leaves the container
                        // empty.
                        mTTFeedAd = p0[0]
                        // 设置广告互动监听回调
                        mTTFeedAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                            override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                                eventSink?.success(mapOf("type" to 1))
                            }

                            override fun onCancel() {
                            }

                            override fun onShow() {
                            }

                        })
                        // A null mediation manager skips rendering entirely, so the container
                        // stays blank.
                        val mediationManager = mTTFeedAd?.mediationManager
                        if (mediationManager != null) {
                            // Only express ads are rendered and shown; for a self-rendered ad the
                            // else branch just logs, so no view is added and no event is sent.
                            if (mediationManager.isExpress) {
                                //设置广告互动监听回调
                                mTTFeedAd?.setExpressRenderListener(object : MediationExpressRenderListener {
                                    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                                        //广告渲染失败
                                        Log.d("aaa", "onRenderFail === " + p1)
                                    }

                                    // The height keeps a 375 : 253.4 ratio to the reported width:
                                    // width 375 gives 253.4, and width 300 gives 202.72.
                                    override fun onRenderSuccess(p0: View?, width: Float, height: Float, p3: Boolean) {
                                        //广告渲染成功
                                        // 用户通过onRenderSuccess的回调，拿到广告view的宽高后，重新设置adContainer的宽高
                                        Log.d("aaa", "播放页广播渲染成功 width : " + width + ", height : " + height)
                                        //返回view的宽高 单位 px
                                        val cHeight = 253.4f*width/375
                                        // The code treats the reported width and the derived
                                        // height as dp and converts both to px for the layout
                                        // params.
                                        val layoutParams = FrameLayout.LayoutParams(
                                            UtilDisplay.dip2px(activity, width),
                                            UtilDisplay.dip2px(activity, cHeight)
                                        )
                                        flLayout.layoutParams = layoutParams
                                        // Removing earlier children keeps a repeated render from
                                        // adding the ad view twice.
                                        flLayout.removeAllViews()
                                        flLayout.addView(mTTFeedAd!!.adView)
                                        // Dart gets the reported width and the derived height, not
                                        // the px sizes applied to the layout.
                                        eventSink?.success(mapOf("type" to 2, "width" to width, "height" to cHeight))
                                    }

                                    override fun onAdClick() {
                                    }

                                    override fun onAdShow() {
                                    }
                                })
                                //调用render 开始渲染广告
                                mTTFeedAd?.render()
                            } else {
                                //非express广告（自渲染）
                                Log.d("aaa", "自渲染广告")
                            }
                        }
                    }
                }
            }
        )
    }

    override fun getView(): View {
        return flLayout
    }

    override fun dispose() {
        // Destroys the loaded ad when Flutter disposes the view; nothing happens if no ad was
        // loaded.
        mTTFeedAd?.destroy()
    }
}
