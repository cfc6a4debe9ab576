/*
 * Checks the download-queue screen end to end. Three chapter rows go into Room, the screen lists
 * them, and each click's service intent is handed to DownLoadService through HostedDownloads.
 * delivered() returns the MSG values sent so far, and state() reads back the state Room then
 * keeps. Chapters 1 and 3 download from the StandInSession server, and chapter 2 from a local
 * MockWebServer throttled so it is still running when everything is paused. The steps must run in
 * this order, because each assertion expects the MSG list built by the ones before it.
 */
package ylts.listen.host.com.ui.book

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.ui.mine.StandInSession

/** the download queue (下载中): start one, start all, pause all, cancel all, through DownLoadService. */
@RunWith(RobolectricTestRunner::class)
class BatchDownloadActivityTest {

    private val session = StandInSession()
    private val slow = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val downloads = HostedDownloads()

    @After
    fun tearDown() {
        downloads.stop()
        slow.shutdown()
        session.stop()
    }

    /**
     * Builds a queued row of book 101: position 2 gives chapter id "1010002" and title 第2集 at the
     * given audio URL, and every other field is the same for all rows.
     */
    private fun paused(position: Int, url: String) = DBChapter(
        "101", (1010000 + position).toString(), "第${position}集", url, 16044, "5", 0, 0, "2026-12-13", 3,
        "雾港夜话", "", "林间声", "300", position, 1, 0, 1
    )

    @Test
    fun startOneStartAllPauseAllCancelAll() {
        // 100,000 bytes at 2,048 bytes a second take about 49 seconds, so this chapter is still
        // downloading when the test pauses and cancels it.
        slow.enqueue(MockResponse().setBody(Buffer().write(ByteArray(100_000))).throttleBody(2048, 1, TimeUnit.SECONDS))
        slow.start()
        val audio = session.server.baseUrl() + "/audio/"
        val queued = listOf(paused(1, audio + "1010001.wav"), paused(2, slow.url("/a.wav").toString()), paused(3, audio + "1010003.wav"))
        // The rows are written straight into the Room database the screen reads, before the screen
        // is built.
        runBlocking { DBModule().provideDb(app as Application).dbChapterDao().batchInsert(queued) }

        // The controller is added to session.opened so the session can tear the screen down after
        // the test.
        val activity = Robolectric.buildActivity(BatchDownloadActivity::class.java).setup().also { session.opened += it }.get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val all = activity.findViewById<TextView>(R.id.tv_download)
        waitUntil { list.adapter?.itemCount == 3 }
        assertEquals("全部开始", all.text.toString()) // every row paused

        list.row(0).performClick() // one row started again: it finishes and leaves the queue
        // The row click started one service intent with MSG 1, and delivered() passes it to the
        // service and returns every MSG handed on so far.
        assertEquals(listOf(1), downloads.delivered())
        waitUntil { downloads.state("1010001") == 4 && list.adapter?.itemCount == 2 }
        assertEquals("第2集", list.row(0).findViewById<TextView>(R.id.tv_chapter_title).text.toString())

        all.performClick() // 全部开始: the slow chapter downloads, the other waits
        // The start-all click adds MSG 3, and polling delivered() is also what hands that intent
        // to the service.
        waitUntil { downloads.delivered() == listOf(1, 3) }
        waitUntil { downloads.state("1010002") == 2 && downloads.state("1010003") == 1 }
        assertEquals("全部暂停", all.text.toString())

        all.performClick() // 全部暂停
        // The pause adds MSG 6, after which chapters 2 and 3 both read state 3 and the button
        // turns back to 全部开始.
        assertEquals(listOf(1, 3, 6), downloads.delivered())
        waitUntil { downloads.state("1010002") == 3 && downloads.state("1010003") == 3 && all.text.toString() == "全部开始" }

        activity.findViewById<TextView>(R.id.tv_cancel).performClick() // 全部取消
        // Cancel sends MSG 4: the queued rows leave Room, while chapter 1, already at state 4,
        // keeps its row.
        waitUntil { downloads.delivered() == listOf(1, 3, 6, 4) }
        waitUntil { list.adapter?.itemCount == 0 }
        assertEquals(null, downloads.state("1010002"))
        assertEquals(4, downloads.state("1010001"))
    }
}
