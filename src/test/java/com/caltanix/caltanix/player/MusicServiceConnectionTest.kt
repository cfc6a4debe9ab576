package com.caltanix.caltanix.player

import apistub.ApiStubServer
import com.caltanix.caltanix.idleUntil
import com.caltanix.caltanix.launchMainActivity
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.player.ClockAudioTrack

// chapters play on the looper clock (ClockAudioTrack), so the queue and the playing index hold while a test looks
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockAudioTrack::class])
class MusicServiceConnectionTest {
    private val server = ApiStubServer().start(0).also { System.setProperty("api.base", it.baseUrl()) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("api.base")
    }

    // Dart's initPlay of a free chapter from the API stand-in comes back as notifyPlay
    @Test
    fun initPlayReachesNotifyPlay() {
        val activity = launchMainActivity()
        val player = MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, "com.ylcm.caltanix.player")
        val events = mutableListOf<Pair<String, Any?>>()
        // Every call from the service is answered with success so none stays pending. Each call is
        // kept with its arguments.
        player.setMethodCallHandler { call, result -> events += call.method to call.arguments; result.success(null) }
        // initPlay is sent only once the media browser has connected.
        idleUntil { activity.musicServiceConnection?.browser != null }

        player.invokeMethod("initPlay", mapOf("bookId" to 101, "chapterId" to 1010002, "uid" to -1))
        idleUntil { events.any { it.first == "notifyPlay" } }
        val play = events.first { it.first == "notifyPlay" }.second as Map<*, *>
        // The chapter arrives as a JSON string, so the id is matched as text.
        assertTrue(play["chapter"].toString().contains("\"chapterId\":1010002"))
        player.invokeMethod("setSpeed", mapOf("speed" to 1.5))
        // The 1f default would come back if setSpeed had not written play_speed.
        assertEquals(1.5f, UtilSPutil.getInstance(activity).getFloat("play_speed", 1f))
    }

    // initPlay refuses a locked chapter and queues a free one with the playable run around it,
    // closed by an unlock hint where the locked chapters begin
    @Test
    fun initPlayQueuesOnlyThePlayableRun() {
        val activity = launchMainActivity()
        val player = MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, "com.ylcm.caltanix.player")
        val events = mutableListOf<String>()
        player.setMethodCallHandler { call, result -> events += call.method; result.success(null) }
        idleUntil { activity.musicServiceConnection?.browser != null }
        val browser = activity.musicServiceConnection!!.browser!!

        player.invokeMethod("initPlay", mapOf("bookId" to 101, "chapterId" to 1010011, "uid" to -1))
        // A refused chapter queues nothing, so the test waits on notifyLoadingComplete instead.
        idleUntil { "notifyLoadingComplete" in events }
        assertEquals("此章节收费", ShadowToast.getTextOfLatestToast())
        assertEquals(0, browser.mediaItemCount)

        player.invokeMethod("initPlay", mapOf("bookId" to 101, "chapterId" to 1010009, "uid" to -1))
        idleUntil { browser.mediaItemCount > 0 }
        // Playing 1010009 queues 1010001 through 1010010 and then "unlock_hint", 11 items in all,
        // because 1010011 onward is locked.
        assertEquals((1..10).map { "${1010000 + it}" } + "unlock_hint", (0 until browser.mediaItemCount).map { browser.getMediaItemAt(it).mediaId })
        // Index 8 is 1010009, since 1010001 sits at 0.
        assertEquals(8, browser.currentMediaItemIndex)
    }

    // Chapters come in pages of 20: the service appends page 2 behind chapter 20 for the signed-in
    // buyer, and a paused chapter's history keeps its length (the served 2 s audio) as its total
    @Test
    fun pagingAndHistoryOfABoughtBook() {
        // The book is bought on the stub before launch, so uid 10001 can play its chapters.
        OkHttpClient().newCall(Request.Builder().url("${server.baseUrl()}/v4/api/buyBook?uid=10001&bookId=102")
            .post(ByteArray(0).toRequestBody()).build()).execute().close()
        val activity = launchMainActivity()
        val player = MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, "com.ylcm.caltanix.player")
        idleUntil { activity.musicServiceConnection?.browser != null }
        val browser = activity.musicServiceConnection!!.browser!!

        // userLogin goes before initPlay so the paging request carries uid 10001.
        player.invokeMethod("userLogin", mapOf("uid" to 10001))
        player.invokeMethod("initPlay", mapOf("bookId" to 102, "chapterId" to 1020018, "uid" to 10001))
        idleUntil { browser.mediaItemCount > 0 }
        player.invokeMethod("pause", null)
        // 40 is two pages of 20. 1020018 lies on page 1, and page 2 is appended behind 1020020.
        idleUntil { browser.mediaItemCount == 40 }
        assertEquals((1..40).map { "${1020000 + it}" }, (0 until 40).map { browser.getMediaItemAt(it).mediaId })

        idleUntil { runBlocking { activity.mainViewModel.getListenHistory(102, 1020018) } != null }
        // A total of 2000 is the served 2 s audio, stored although the chapter was paused early.
        assertEquals(2000L, runBlocking { activity.mainViewModel.getListenHistory(102, 1020018) }!!.total)
    }
}
