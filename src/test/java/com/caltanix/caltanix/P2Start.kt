package com.caltanix.caltanix

import apistub.ApiStubServer
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P2's start (not a test; surefire's default includes skip it): starts the API stand-in, launches
 * MainActivity under Robolectric with the Flutter stand-in and plays the Dart side: a few channel
 * calls, printing each reply and every event that comes back.
 * Run: mvn -B -o test -Dtest=P2Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class P2Start {

    @Test
    fun start() {
        val server = ApiStubServer().start(0)
        System.setProperty("api.base", server.baseUrl())
        try {
            val activity = launchMainActivity()
            val dart = activity.flutterEngine!!.dartExecutor.dartSideMessenger
            for (name in listOf("com.ylcm.caltanix.player", "com.ylcm.ad.callback", "com.ylcm.caltanix.pay")) {
                MethodChannel(dart, name).setMethodCallHandler { call, result ->
                    println("event  $name ${call.method} ${call.arguments ?: ""}")
                    result.success(null)
                }
            }
            idleUntil { activity.musicServiceConnection?.browser != null }
            call(dart, "com.ylcm.caltanix.login", "installState", null)
            call(dart, "com.ylcm.caltanix.ad", "requestRewardYb", mapOf("uid" to "10001"))
            call(dart, "com.ylcm.caltanix.player", "initPlay", mapOf("bookId" to 101, "chapterId" to 1010001, "uid" to -1))
            idleUntil { activity.musicServiceConnection?.browser?.isPlaying == true }
            call(dart, "com.ylcm.caltanix.player", "setSpeed", mapOf("speed" to 1.5))
            call(dart, "com.ylcm.caltanix.player", "getPlayProgressData", null)
            call(dart, "com.ylcm.caltanix.player", "pause", null)
            idleUntil { activity.musicServiceConnection?.browser?.isPlaying == false }
        } finally {
            server.stop()
        }
    }

    private fun call(dart: io.flutter.plugin.common.BinaryMessenger, channel: String, method: String, arguments: Any?) {
        println("call   $channel $method ${arguments ?: ""}")
        MethodChannel(dart, channel).invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) = println("reply  $method -> $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = println("reply  $method -> error $errorCode $errorMessage")
            override fun notImplemented() = println("reply  $method -> not implemented")
        })
    }
}
