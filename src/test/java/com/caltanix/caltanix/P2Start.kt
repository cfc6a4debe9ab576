package com.caltanix.caltanix

import apistub.ApiStubServer
import com.google.gson.JsonParser
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * P2's start (not a test; surefire's default includes skip it): starts the API stand-in, launches
 * MainActivity under Robolectric with the Flutter stand-in and plays the Dart side: a few channel
 * calls (a data call and a download among them), printing each reply and every event that comes back.
 * Run: mvn -B -o test -Dtest=P2Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class P2Start {

    @Test
    fun start() {
        // Port 0 lets the stub pick a free port.
        val server = ApiStubServer().start(0)
        System.setProperty("api.base", server.baseUrl())
        try {
            val activity = launchMainActivity()
            val dart = activity.flutterEngine!!.dartExecutor.dartSideMessenger
            for (name in listOf("com.ylcm.caltanix.player", "com.ylcm.caltanix.data", "com.ylcm.ad.callback", "com.ylcm.caltanix.pay")) {
                // Handles the channels the Android side calls back on: each call is printed and
                // answered with null, as Dart would.
                MethodChannel(dart, name).setMethodCallHandler { call, result ->
                    println("event  $name ${call.method} ${call.arguments ?: ""}")
                    result.success(null)
                }
            }
            // Player calls need the media controller to be connected.
            idleUntil { activity.musicServiceConnection?.browser != null }
            call(activity, "com.ylcm.caltanix.login", "installState", null)
            call(activity, "com.ylcm.caltanix.ad", "requestRewardYb", mapOf("uid" to "10001"))
            call(activity, "com.ylcm.caltanix.data", "recordBook", """{"bookId":101,"bookTitle":"雾港夜话","bookImage":"","bookDesc":"","bookUpdateStatus":0,"bookHost":"201"}""")
            call(activity, "com.ylcm.caltanix.player", "initPlay", mapOf("bookId" to 101, "chapterId" to 1010001, "uid" to -1))
            // Waits for playback to start so that speed and progress apply to the playing chapter.
            idleUntil { activity.musicServiceConnection?.browser?.isPlaying == true }
            call(activity, "com.ylcm.caltanix.player", "setSpeed", mapOf("speed" to 1.5))
            call(activity, "com.ylcm.caltanix.player", "getPlayProgressData", null)
            call(activity, "com.ylcm.caltanix.player", "pause", null)
            idleUntil { activity.musicServiceConnection?.browser?.isPlaying == false }
            // The first chapter of page 1 is then downloaded as a one-element JSON array.
            val page = call(activity, "com.ylcm.caltanix.data", "getPageChapterList", mapOf("bookId" to 101, "pageNo" to 1, "uid" to -1)) as String
            val chapter = JsonParser.parseString(page).asJsonObject["data"].asJsonObject["chapters"].asJsonArray[0]
            call(activity, "com.ylcm.caltanix.data", "download", "[$chapter]")
            // Ends once book 101 has a downloaded chapter.
            idleUntil { runBlocking { activity.mainViewModel.getDownloadedBookChapterList(101) }.isNotEmpty() }
        } finally {
            // The stub is stopped even when a step fails.
            server.stop()
        }
    }

    /** Calls method on channel as Dart would (callFromDart), prints the reply once it is there and returns it. */
    private fun call(activity: MainActivity, channel: String, method: String, arguments: Any?): Any? {
        println("call   $channel $method ${arguments ?: ""}")
        // The reply is cut to 300 characters to keep the output short.
        return callFromDart(activity, channel, method, arguments, await = true).also { println("reply  $method -> ${it.toString().take(300)}") }
    }
}
