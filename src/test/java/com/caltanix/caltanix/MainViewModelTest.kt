/*
 * Runs MainActivity under Robolectric against an ApiStubServer started on a free port, whose base
 * URL is published through the api.base property. It drives the data and player channels the way
 * the Dart side would. It checks two things: that saved search keys come back deduplicated with
 * the last-saved first, and that a recorded book's title and speed reach the player.
 */
package com.caltanix.caltanix

import apistub.ApiStubServer
import com.caltanix.caltanix.db.vo.DBBook
import com.caltanix.caltanix.db.vo.DBBookSpeed
import com.caltanix.caltanix.db.vo.DBSearchHistory
import com.caltanix.caltanix.util.UtilGson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    /**
     * Each test instance starts its own server. tearDown stops it and clears api.base, so no test
     * sees another's address.
     */
    private val server = ApiStubServer().start(0).also { System.setProperty("api.base", it.baseUrl()) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("api.base")
    }

    // what Dart keeps through the data channel is kept by MainViewModel: search keys are listed once per
    // key, newest first; the player plays the recorded book's chapter with its title and at its speed
    @Test
    fun dataKeptFromDartIsListedAndPlayed() {
        val activity = launchMainActivity()
        // The player channel handler is registered before initPlay, so the notifyPlay call it
        // triggers is captured.
        val player = dartCalls(activity, "com.ylcm.caltanix.player")
        fun data(method: String, arguments: Any?) = callFromDart(activity, "com.ylcm.caltanix.data", method, arguments, await = true)
        // The first key is saved again last, so the expected list holds it once and ahead of the
        // second key.
        for (key in listOf("三国", "水浒", "三国")) {
            data("saveSearchKey", mapOf("searchKey" to key))
            Thread.sleep(5)
        }
        val keys = UtilGson.jsonToObject(data("getSearchKeyList", null) as String, Array<DBSearchHistory>::class.java)
        assertEquals(listOf("三国", "水浒"), keys.map { it.searchKey })

        // Both calls take JSON strings. The speed is saved as the string 1.5 for book 101, and
        // getSpeed is later expected to answer the number 1.5.
        data("recordBook", UtilGson.toJson(DBBook(101, "雾港夜话", "", "", 0, "201", null, null)))
        data("saveBookSpeed", UtilGson.toJson(DBBookSpeed(101, "1.5")))
        // initPlay is sent only after the media controller's browser is connected.
        idleUntil { activity.musicServiceConnection?.browser != null }
        callFromDart(activity, "com.ylcm.caltanix.player", "initPlay", mapOf("bookId" to 101, "chapterId" to 1010001, "uid" to -1))
        // Waits up to 15 seconds for notifyPlay. Its argument map must carry the title recorded
        // above.
        idleUntil { player.any { it.first == "notifyPlay" } }
        assertEquals("雾港夜话", (player.first { it.first == "notifyPlay" }.second as Map<*, *>)["bookTitle"])
        assertEquals(1.5, callFromDart(activity, "com.ylcm.caltanix.player", "getSpeed", null))
    }
}
