/*
 * Connects a Flutter app to a native ad SDK: one method channel takes requests for reward videos,
 * interstitials, feed ads and splash ads, and a second channel pushes reward-video events back to
 * Dart. onAttachedToEngine must run before onAttachedToActivity, because the latter reads the
 * messenger it stores. onAttachedToActivity also builds the shared TTAdNative loader and the
 * platform-view factories that draw in-page ads. Every load method goes through that one loader.
 * Feed ads flow from loadNativeAd into the native_ad_view factory. Only the feed and splash
 * requests answer their Dart call from inside SDK callbacks, while the others reply at once.
 */
package com.caltanix.caltanix.plugin

import android.os.Bundle
import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.feng.jinlebao.gdtlib.NativeLib
import com.caltanix.caltanix.MainActivity
import com.caltanix.caltanix.ad.BookDetailsAdViewFactory
import com.caltanix.caltanix.ad.NativeAd
import com.caltanix.caltanix.ad.NativeAdViewFactory
import com.caltanix.caltanix.ad.PlayerBannerAdViewFactory
import com.caltanix.caltanix.ad.RecordHistoryAdViewFactory
import com.caltanix.caltanix.ad.SearchAdViewFactory
import com.caltanix.caltanix.ad.SplashAdViewFactory
import ylts.listen.host.com.base.util.UtilDisplay
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Bridges the ad SDK to Flutter. Calls come in on "com.ylcm.caltanix.ad", and ad events go back
 * out on "com.ylcm.ad.callback". The five ad-page view factories are registered once an activity
 * is attached.
 */
class AdPlugin : FlutterPlugin, ActivityAware {
    /**
     * Held so onAttachedToActivity can reach the platform view registry; while it is null the safe
     * calls there skip every registration.
     */
    private var binding: FlutterPlugin.FlutterPluginBinding? = null
    /**
     * Set in onAttachedToEngine and handed to every view factory; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messenger: BinaryMessenger

    // 当前的activity实例
    private var currentActivity: MainActivity? = null

    // 方法名映射
    private lateinit var methods: MethodChannel

    // 回调
    private lateinit var adResponseChannel: MethodChannel

    // 广告参数
    private var adSlot: AdSlot? = null

    // 广告加载器
    private var adNativeLoader: TTAdNative? = null

    // 激励视频广告
    private var mTTRewardVideoAd: TTRewardVideoAd? = null

    /**
     * Rebuilt on each loadSplashAd call, so the accepted image size follows the current activity's
     * screen.
     */
    private var splashAdSlot: AdSlot? = null

    /**
     * Built on the first loadNativeAd call and reused afterwards, so its width reflects the screen
     * seen at that first call.
     */
    private var nativeAdSlot: AdSlot? = null

    /**
     * Kept so that feed ads rendered in loadNativeAd can be handed to the view that shows them;
     * null until an activity attaches.
     */
    private var nativeAdViewFactory: NativeAdViewFactory? = null

    /**
     * Rebuilt on every interstitial request; the loaded ad goes into the next field and is
     * replaced by the cached callback before it is shown.
     */
    private var fullAdSlot: AdSlot? = null;
    private var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null;

    private var result: MethodChannel.Result? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("aaa", "onAttachedToEngine")
        this.binding = binding
        this.messenger = binding.binaryMessenger

        // 广告回调
        adResponseChannel = MethodChannel(this.messenger, "com.ylcm.ad.callback")

        // 方法名映射
        methods = MethodChannel(binding.binaryMessenger, "com.ylcm.caltanix.ad")
        methods.setMethodCallHandler { call: MethodCall, response: MethodChannel.Result ->
            Log.d("aaa", "收到消息了")
            // Each branch answers response; "loadPlayViewAd" and "loadSplashViewAd" leave that to
            // SDK callbacks, while the others reply before any ad has loaded.
            when (call.method) {
                "requestRewardYb" -> {
                    val uid = call.argument<String>("uid")
                    if (uid != null) {
                        loadRewardVideoAd(response, uid)
                    }
                    // Dart gets false at once, even when uid is present and a load starts, so the
                    // reward outcome reaches Flutter only through the callback channel events;
                    // without a uid no ad is requested.
                    response.success(false)
                }

                "loadPlayViewAd" -> {
                    Log.d("aaa", "求怕累请求一下广告")

                    loadNativeAd(response)
                }

                "requestRewardVideoAd" -> {
                    // Only acknowledged with null; no ad is loaded for this method name.
                    response.success(null)
                }

                // 插屏广告
                "requestFullAd" -> {
                    // Load errors for the interstitial are only logged and never reported back to
                    // Dart.
                    loadFullAd();
                    response.success(null)
                }

                "loadSplashViewAd" -> {
                    loadSplashAd(response)
                }

                else -> response.notImplemented()
            }
        }
    }

    // 依赖activity
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Log.d("aaa", "onAttachedToActivity")
        // 赋值当前的活动
        val activity = binding.activity
        // Any other activity type leaves currentActivity null, and the non-null assertions below
        // then throw, so the host activity has to be a MainActivity.
        this.currentActivity = if (activity is MainActivity) activity else null

        // 防止重复创建
        if (adNativeLoader == null) {
            // The loader is created once, from the first attached activity, and shared by all
            // factories and load methods; later attachments reuse it.
            adNativeLoader = TTAdSdk.getAdManager().createAdNative(currentActivity)
        }
        // 播放页广告注册
        val playerAdFactory = PlayerBannerAdViewFactory(messenger, currentActivity!!, adNativeLoader!!)
        this.binding?.platformViewRegistry?.registerViewFactory("plugins.flutter.io/player_ad_view", playerAdFactory)

        // 书籍详情页广告注册
        val bookDetailsAdViewFactory = BookDetailsAdViewFactory(messenger, currentActivity!!, adNativeLoader!!)
        this.binding?.platformViewRegistry?.registerViewFactory("plugins.flutter.io/book_details_ad_view", bookDetailsAdViewFactory)

        // 记录页广告注册
        val recordHistoryAdViewFactory = RecordHistoryAdViewFactory(messenger, currentActivity!!, adNativeLoader!!)
        this.binding?.platformViewRegistry?.registerViewFactory("plugins.flutter.io/record_history_ad_view", recordHistoryAdViewFactory)

        // 搜索页广告注册
        val searchAdViewFactory = SearchAdViewFactory(messenger, currentActivity!!, adNativeLoader!!)
        this.binding?.platformViewRegistry?.registerViewFactory("plugins.flutter.io/search_ad_view", searchAdViewFactory)

        // 开屏页广告注册
        val splashAdViewFactory = SplashAdViewFactory(messenger, currentActivity!!, adNativeLoader!!)
        this.binding?.platformViewRegistry?.registerViewFactory("plugins.flutter.io/splash_ad_view", splashAdViewFactory)

        // 播放页信息流广告注册，loadPlayViewAd 加载的广告交给它显示
        nativeAdViewFactory = NativeAdViewFactory(messenger, currentActivity!!, adNativeLoader!!)
        this.binding?.platformViewRegistry?.registerViewFactory("plugins.flutter.io/native_ad_view", nativeAdViewFactory!!)
    }

    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        Log.d("aaa", "onReattachedToActivityForConfigChanges")
        // Only the activity reference is replaced; the loader and the factories keep the instance
        // they were given in onAttachedToActivity.
        this.currentActivity = binding.activity as? MainActivity
    }

    override fun onDetachedFromActivity() {

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    // 通用奖励视频代码
    private fun loadRewardVideoAd(response: MethodChannel.Result, uid: String) {
        Log.d("aaa", "loadRewardVideoAd")
        // 向Flutter侧主动下发加载广告回调
        adResponseChannel.invokeMethod("notifyAdLoad", null)

        // 激励视频广告交互状态
        var transId: String? = null
        // These locals are captured by the listener below, one pair per load call; 1 is the
        // starting status, onRewardArrived may set 0, onSkippedVideo sets 2, and whatever holds at
        // onAdClose is what Flutter receives.
        var rewardStatus = 1

        // Rebuilt on each call because the user id is set per request; the extra object comes from
        // the native library.
        adSlot = AdSlot.Builder()
            .setCodeId("102105077")
            .setOrientation(TTAdConstant.VERTICAL)
            .setUserID(uid)
            .setMediationAdSlot(
                MediationAdSlot.Builder().setExtraObject("gromoreExtra", NativeLib.adSignFromJNI())
                    .build()
            )
            .build()

        val that = this
        adNativeLoader?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            // 广告加载失败
            override fun onError(i: Int, s: String) {
                Log.d("aaa", "激励广告onError : $i, $s")
                // 向flutter侧下发广告加载失败
                that.adResponseChannel.invokeMethod("notifyAdError", null)
            }

            // 广告加载成功: 设置交互监听并展示
            override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd) {
                // The nested listener reads this field for the ecpm and destroys through it on
                // close, so it is set before the listener and show call below.
                mTTRewardVideoAd = ttRewardVideoAd

                mTTRewardVideoAd?.setRewardAdInteractionListener(object :
                    TTRewardVideoAd.RewardAdInteractionListener {
                    // 激励视频广告展示
                    override fun onAdShow() {
                        // 获取ecpm
                        val ecpm = mTTRewardVideoAd?.mediationManager?.showEcpm?.ecpm
                        Log.d("aaa", "激励广告显示 : $ecpm")
                        // The event carries no data; the ecpm is only logged.
                        that.adResponseChannel.invokeMethod("notifyRewardAdShow", null)
                    }

                    override fun onAdVideoBarClick() {
                        Log.d("aaa", "onAdVideoBarClick")
                    }

                    override fun onAdClose() {
                        Log.d("aaa", "onAdClose")
                        // 下发关闭广告回调
                        that.adResponseChannel.invokeMethod("notifyAdClose", mapOf("transId" to transId, "rewardStatus" to rewardStatus))
                        // Mediation resources are released only after Flutter has been sent the
                        // final transId and status.
                        mTTRewardVideoAd?.mediationManager?.destroy();
                    }

                    override fun onVideoComplete() {
                        Log.d("aaa", "onVideoComplete")
                    }

                    override fun onVideoError() {
                        // Video errors go out as notifyVideoError only; they leave the status sent
                        // at close unchanged.
                        that.adResponseChannel.invokeMethod("notifyVideoError", null)
                    }

                    /**
                     * 达到了激励的条件
                     */
                    override fun onRewardArrived(
                        isRewardValid: Boolean,
                        rewardAmount: Int,
                        extra: Bundle?
                    ) {
                        Log.d("aaa", "onRewardArrived : $isRewardValid")
                        // With the server-side verify flag set, a returned transId gives status 0
                        // and a missing one gives 1, e.g. extra {flag=true, transId="t"} yields 0.
                        // Without the flag the status falls back to 1 and transId stays as it was.
                        if (extra != null && extra.getBoolean("isGroMoreServerSideVerify")) {
                            transId = extra.getString("transId")
                            rewardStatus = if (transId == null) 1 else 0
                        } else {
                            rewardStatus = 1
                            // 非GroMore激励校验
                        }
                    }

                    /**
                     * 跳过视频
                     */
                    override fun onSkippedVideo() {
                        // A later onRewardArrived call overwrites this 2 with 0 or 1, since the
                        // last write before onAdClose wins.
                        rewardStatus = 2
                    }

                    /**
                     * 激励视频验证，未处理
                     */
                    override fun onRewardVerify(p0: Boolean, p1: Int, p2: String?, p3: Int, p4: String?) {
                    }
                })

                // 展示广告
                mTTRewardVideoAd?.showRewardVideoAd(currentActivity)
            }

            override fun onRewardVideoCached() {

            }

            override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd) {
                // Only stores the ad; showing already happens from onRewardVideoAdLoad.
                mTTRewardVideoAd = ttRewardVideoAd
            }
        })
    }

    // 插屏广告
    private fun loadFullAd() {
        Log.d("aaa", "展示插屏广告")
        fullAdSlot = AdSlot.Builder()
            .setCodeId("103067045") //广告位id
            .setAdCount(3)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true) //主动控制广告播放时的静音状态
                    .setVolume(0.7f) //主动控制广告播放音量 [0.0-1.0] 0为静音 1为最大音量
                    .setBidNotify(true) //开启bid结果通知
                    .build()
            )
            .build()
        // With no activity attached yet the loader is null and no request is made.
        adNativeLoader?.loadFullScreenVideoAd(fullAdSlot!!, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.d("aaa", "InterstitialFull onError code = $code msg = $message")
            }

            // The load callback only keeps the ad; the listener and the show call wait for the
            // cached callback below, so an ad that never caches is never shown.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                //请求成功
                Log.d("aaa", "InterstitialFull onFullScreenVideoLoaded")
                mTTFullScreenVideoAd = ad
            }

            override fun onFullScreenVideoCached() {
                Log.d("aaa", "InterstitialFull onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                //缓存成功后设置监听并展示
                Log.d("aaa", "InterstitialFull onFullScreenVideoCached")
                mTTFullScreenVideoAd = ad
                mTTFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object :
                    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() {
                        Log.d("aaa", "onAdShow")
                    }

                    override fun onAdVideoBarClick() {
                        Log.d("aaa", "onAdVideoBarClick")
                    }

                    override fun onAdClose() {
                        Log.d("aaa", "onAdClose")
                    }

                    override fun onVideoComplete() {
                        Log.d("aaa", "onVideoComplete")
                    }

                    override fun onSkippedVideo() {
                        Log.d("aaa", "onSkippedVideo")
                    }
                })
                mTTFullScreenVideoAd?.showFullScreenVideoAd(currentActivity)
            }
        })
    }

    // 原生广告
    private fun loadNativeAd(response: MethodChannel.Result) {
        if (nativeAdSlot == null) {
            // Screen width minus 50dp, both in pixels, then converted to dp, e.g. a 1080px screen
            // at density 3 gives 1080 - 150 = 930px, which is 310dp; the accepted height below is
            // passed as 0.
            val adWidth = UtilDisplay.getScreenWidth(currentActivity!!) - UtilDisplay.dip2px(currentActivity!!, 50f)
            val adWidthDp = UtilDisplay.px2dip(currentActivity!!, adWidth)
            nativeAdSlot = AdSlot.Builder()
                .setCodeId("103159581")
                .setExpressViewAcceptedSize(adWidthDp.toFloat(), 0f)
                .setAdCount(1)
                .build()
        }

        adNativeLoader?.loadFeedAd(nativeAdSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                Log.d("aaa", "onError ===" + code + " ==== " + message)
                // An SDK load error reaches Flutter as a PlatformException whose code is the
                // numeric code as a string.
                response.error(code.toString(), message, null)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                ads?.let {
                    if (it.isEmpty()) return@let

                    // Only the first ad is used, matching the slot's ad count of one.
                    val ad = it[0]
                    val adManager = ad.mediationManager ?: return@let

                    // 模版广告
                    if (adManager.isExpress) {
                        // Rendering is asynchronous: response is answered from onRenderFail or
                        // onRenderSuccess after ad.render() below starts it.
                        ad.setExpressRenderListener(object : MediationExpressRenderListener {
                            override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                                Log.d("aaa", "onRenderFail === $p1")
                                response.error(p2.toString(), p1, null)
                            }

                            override fun onAdClick() {}
                            override fun onAdShow() {}
                            override fun onRenderSuccess(
                                view: View,
                                width: Float,
                                height: Float,
                                isExpress: Boolean
                            ) {
                                Log.d("aaa", "onRenderSuccess === width : $width === height : $height")
                                // The factory gets the rendered size truncated to whole numbers,
                                // e.g. 310.7 by 209.9 becomes 310 by 209.
                                val nativeAd = NativeAd(width.toInt(), height.toInt(), ad)
                                nativeAdViewFactory?.addNativeAd(nativeAd)
                                // Dart receives the rendered width and a height derived from that
                                // width times 253.4/375, e.g. width 375 gives 253.4 and width 310
                                // gives about 209.5.
                                response.success(mapOf("width" to width, "height" to width * 253.4 / 375))
                            }

                        })
                        // Comes after the listener is set, since render results are delivered only
                        // to that listener.
                        ad.render()
                    } else {
                        // 自渲染
                        Log.d("aaa", "自渲染广告")
                    }
                }
            }

        })
    }

    // 开屏广告
    private fun loadSplashAd(response: MethodChannel.Result) {
        // The accepted size is the full screen in pixels, as UtilDisplay reports it for the
        // current activity.
        splashAdSlot = AdSlot.Builder()
            .setCodeId("887739852") //穿山甲开屏广告位id
            .setImageAcceptedSize(
                UtilDisplay.getScreenWidth(currentActivity!!),
                UtilDisplay.getScreenHeight(currentActivity!!)
            )
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject("key_gdt_min_video_duration", 1000)
                    .setExtraObject("key_gdt_max_video_duration", 2000)
                    .build()
            )
            .build()
        adNativeLoader?.loadSplashAd(
            splashAdSlot,
            object : TTAdNative.CSJSplashAdListener {
                // 渲染成功
                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    Log.d("aaa", "onSplashRenderSuccess")
                    // Flutter gets true only when render succeeds. The fail callbacks send false,
                    // and the load success callback sends nothing.
                    response.success(true)
                }

                // 渲染失败
                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    Log.d("aaa", "onSplashRenderFail")
                    response.success(false)
                }

                override fun onSplashLoadSuccess(p0: CSJSplashAd?) {

                }

                override fun onSplashLoadFail(p0: CSJAdError?) {
                    // Load failure answers false, just as render failure does, so Dart cannot tell
                    // the two apart.
                    response.success(false)
                }
            },
            3500
        )
    }
}
