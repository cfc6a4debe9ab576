/*
 * Lets Dart start WeChat or Alipay payments over a method channel and reports the outcome back on
 * the same channel. A WeChat call builds a PayReq from a JSON argument and sends it, and its
 * result comes back later as a MessageEvent through EventBus. An Alipay call runs the blocking
 * payV2 on a new thread, then posts the result map to a main-thread Handler that decides between
 * success and failure. Registration with EventBus follows the activity lifecycle.
 */
package com.caltanix.caltanix.plugin

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.caltanix.caltanix.bean.AliPayResult
import com.caltanix.caltanix.bean.AppWxPayResult
import ylts.listen.host.com.common.MessageEvent
import com.caltanix.caltanix.util.UtilGson
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bridges the "com.ylcm.caltanix.pay" channel to WeChat and Alipay, reporting results back to
 * Dart as paySuccess, payFail or payCancel.
 */
class PayPlugin : FlutterPlugin, ActivityAware {

    /**
     * Assigned in onAttachedToEngine; the Alipay handler and the EventBus subscriber both call
     * back through it, so neither may run before engine attachment.
     */
    private lateinit var methods: MethodChannel

    /**
     * Null until onAttachedToActivity runs, and both payment paths pass it to their SDK.
     */
    private var currentActivity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methods = MethodChannel(binding.binaryMessenger, "com.ylcm.caltanix.pay")
        methods.setMethodCallHandler { call, result ->
            when (call.method) {
                "wxPay" -> {
                    val argument = call.argument<String>("data")
                    // The JSON must deserialize to AppWxPayResult; the cast throws if jsonToObject
                    // returns anything else.
                    val data = UtilGson.jsonToObject(
                        argument,
                        AppWxPayResult::class.java
                    ) as AppWxPayResult
                    val req = PayReq()
                    req.appId = data.appid
                    req.partnerId = data.partnerid
                    req.nonceStr = data.noncestr
                    req.prepayId = data.prepayid
                    // PayReq takes the timestamp as a string, so the numeric field is converted
                    // here.
                    req.timeStamp = data.timestamp.toString()
                    req.packageValue = "Sign=WXPay"
                    req.sign = data.sign
                    val msgApi: IWXAPI = WXAPIFactory.createWXAPI(
                        currentActivity,
                        "YOUR_WECHAT_APP_ID"
                    )
                    msgApi.sendReq(req)


                }
                "aliPay" -> {
                    val requestStr = call.argument<String>("data")
                    Log.d("aaa", "支付宝支付=====$requestStr")
                    // payV2 blocks until the user finishes in the Alipay UI, so it runs on its own
                    // thread rather than the main thread.
                    val aliPayRunnable: Runnable = Runnable {
                        val aliPay = PayTask(currentActivity)

                        val resultMap = aliPay.payV2(requestStr, true)
                        Log.d("aaa", "回调结果=======" + resultMap)

                        val msg = Message()
                        msg.what = 1
                        msg.obj = resultMap
                        // what = 1 is the only case mHandler handles, so the two must stay in
                        // step.
                        mHandler.sendMessage(msg)
                    }
                    val aliPayThread = Thread(aliPayRunnable)
                    aliPayThread.start()
                }

            }

        }
    }

    // Receives the Alipay result from the payment thread on the main thread
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {

                    // payV2 returns the map of result fields that AliPayResult wraps.
                    val payResult = AliPayResult(msg.obj as Map<String, String?>)

                    payResult.result

                    val resultStatus = payResult.resultStatus
                    // TextUtils.equals is null-safe, so a missing status also gives payFail. Every
                    // status other than "9000", including cancellation, reports payFail.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        methods.invokeMethod("paySuccess", null)
                    } else {
                        methods.invokeMethod("payFail", null)
                    }


                }
            }
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        currentActivity = binding.activity
        // Registers only once the activity is attached, so WeChat results arriving earlier are not
        // received.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromActivity() {
        // Config-change detach leaves the subscription in place, so rotation keeps receiving
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Does not register again, because the subscription survives config changes and
        // registering twice would make EventBus throw.
        currentActivity = binding.activity

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    override fun onDetachedFromActivityForConfigChanges() {
    }

    // WeChat pay results: 3 = success, 4 = failure, 5 = cancelled
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        Log.d("aaa", "收到eventbus====$event")
        // Any other event code is ignored, and Dart receives no callback for it.
        if (event.event == 3) {
            methods.invokeMethod("paySuccess", null)
        } else if (event.event == 4) {
            methods.invokeMethod("payFail", null)
        } else if (event.event == 5) {
            methods.invokeMethod("payCancel", null)
        }
    }


}
