/*
 * Flutter plugin that answers calls on the "com.ylcm.caltanix.login" channel. wxLogin and qqLogin
 * ask UMShareAPI for the user's platform info and reply with a LoginParam as JSON. installState
 * replies with a LoginResponse telling whether WeChat and QQ are installed. The ActivityAware
 * callbacks keep currentActivity up to date, and every call depends on it. Each branch replies
 * asynchronously from an auth callback, or directly for installState.
 */
package com.caltanix.caltanix.plugin

import android.app.Activity
import android.util.Log
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.caltanix.caltanix.bean.LoginParam
import com.caltanix.caltanix.bean.LoginResponse
import com.caltanix.caltanix.util.UtilGson
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

class LoginPlugin : FlutterPlugin, ActivityAware {
    private lateinit var methods: MethodChannel
    private var currentActivity: Activity? = null
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Created once the engine attaches. The handler closes over binding so later calls can use
        // its application context.
        methods = MethodChannel(binding.binaryMessenger, "com.ylcm.caltanix.login")
        methods.setMethodCallHandler { call, response ->
            when(call.method) {

                "wxLogin" -> {
                    Log.d("aaa","微信登录")
                    // The reply is sent only from onComplete; onStart, onError and onCancel send
                    // nothing.
                    UMShareAPI.get(currentActivity).getPlatformInfo(currentActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                        override fun onStart(p0: SHARE_MEDIA?) {}
                        override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: MutableMap<String, String>?) {
                            val openid = map?.get("openid")
                            val uid = map?.get("uid")
                            val name = map?.get("name")
                            val iconUrl = map?.get("iconurl")
                            val gender = map?.get("gender")
                            // Any gender value other than "男", including a missing one, becomes 2.
                            var sex = 1
                            if (gender == "男") {
                                sex = 1
                            }else {
                                sex = 2
                            }
                            // The first argument is 1 for WeChat here and 2 for QQ below. The
                            // remaining fields come straight from the platform map and may be
                            // null.
                            val param = LoginParam(1,uid,openid,name,iconUrl,sex)
                            response.success(UtilGson.toJson(param))

                        }
                        override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {}
                        override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {}
                    })

                }

                "qqLogin" -> {
                    UMShareAPI.get(currentActivity).getPlatformInfo(currentActivity, SHARE_MEDIA.QQ, object : UMAuthListener {
                        override fun onStart(p0: SHARE_MEDIA?) {
                            Log.d("aaa","QQ信息 ： onStart")
                        }
                        override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: MutableMap<String, String>?) {
                            Log.d("aaa","QQ信息 ： 成功")
                            val openid = map?.get("openid")
                            val uid = map?.get("uid")
                            val name = map?.get("name")
                            val iconUrl = map?.get("iconurl")
                            val gender = map?.get("gender")
                            var sex = 1
                            sex = if (gender == "男") {
                                1
                            }else {
                                2
                            }
                            val param = LoginParam(2,uid,openid,name,iconUrl,sex)
                            response.success(UtilGson.toJson(param))
                        }
                        override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?) {
                            Log.d("aaa","QQ信息 onError： ${p2}")
                        }
                        override fun onCancel(p0: SHARE_MEDIA?, p1: Int) {
                            Log.d("aaa","QQ信息 onError： $p1")
                        }
                    })
                }

                "installState" -> {
                    Log.d("aaa","判断微信是否安装 : ${currentActivity}")
                    // Both states start at 0 and are set to -1 for each app the check reports
                    // missing.
                    val loginResponse = LoginResponse(0,0)
                    // With no attached activity, both apps are reported as -1 without running the
                    // check.
                    if (currentActivity == null) {
                        loginResponse.wxInstallState = -1
                        loginResponse.qqInstallState = -1
                        response.success(UtilGson.toJson(loginResponse))
                        return@setMethodCallHandler
                    }
                    // The API instance comes from the application context, while the install check
                    // uses the current activity.
                    if (!UMShareAPI.get(binding.applicationContext).isInstall(currentActivity,SHARE_MEDIA.WEIXIN)) {
                        Log.d("aaa","没有安装微信")
                        loginResponse.wxInstallState = -1
                    }else {
                        Log.d("aaa","安装微信")
                    }
                    if (!UMShareAPI.get(binding.applicationContext).isInstall(currentActivity,SHARE_MEDIA.QQ)) {
                       loginResponse.qqInstallState = -1
                    }
                    response.success(UtilGson.toJson(loginResponse))
                }

            }
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Stored so the login branches can pass an activity to UMShareAPI.
        this.currentActivity = binding.activity
    }

    /**
     * currentActivity is not cleared on the final detach, so it can still point at a previous activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        this.currentActivity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Restored after a configuration change so calls made after rotation still have an
        // activity.
        this.currentActivity = binding.activity
    }

    override fun onDetachedFromActivity() {}

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
