/*
 * Holds HostedDownloads, which runs DownLoadService inside Robolectric for the download tests, and
 * the tests of the batch-select screen. Screens only record the intents they start. delivered()
 * pops those intents from the shadow application, round-trips each through a Parcel and runs it as
 * a start command, and state() reads the chapter's row back from Room. The first test follows
 * chosen chapters from the chapters tab to their download and checks that downloaded and locked
 * rows cannot be chosen again. The second covers ad-unlocked, paid and paged rows.
 */
package ylts.listen.host.com.ui.book

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.download.DownLoadService
import ylts.listen.host.com.download.HttpDownload
import ylts.listen.host.com.ui.mine.StandInSession

/**
 * DownLoadService hosted as Android runs a started service: [delivered] hands it the intents the screens
 * started, each passed through a parcel as the system passes it. HttpDownload is one queue per process, so it starts afresh here and
 * is dropped again by [stop].
 */
class HostedDownloads {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * set(null, …) only works on a static field; downloadWork is cleared here before the service
     * is created and again in stop(), so no queue carries over between tests.
     */
    private val single = HttpDownload::class.java.getDeclaredField("downloadWork").apply { isAccessible = true }
    private val service: ServiceController<DownLoadService>

    init {
        single.set(null, null)
        service = Robolectric.buildService(DownLoadService::class.java).create()
    }

    /**
     * Every MSG extra handed to the service so far, in order; delivered() appends to and returns
     * this same list, which is why tests compare it with the whole history.
     */
    private val handed = mutableListOf<Int>()

    /** Hands on the download intents started since; answers the MSG of every one handed on so far. */
    fun delivered(): List<Int> {
        // nextStartedService pops one intent per call and gives null once none remain, which ends
        // the sequence. Intents for other services are consumed but skipped, and an intent without
        // MSG is recorded as 0.
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == DownLoadService::class.java.name }
            .forEach { service.withIntent(parcelled(it)).startCommand(0, 1); handed += it.getIntExtra("MSG", 0) }
        return handed
    }

    /**
     * Writing the intent to a Parcel and reading it back means the service sees only what survives
     * parceling; the class loader is set on the copy so DBChapter extras can be read from it.
     */
    private fun parcelled(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle(); it.setExtrasClassLoader(DBChapter::class.java.classLoader) }
    }

    /** The download state Room keeps for a chapter, or null. */
    fun state(chapterId: String) =
        runBlocking { DBModule().provideDb(app as Application).dbChapterDao().getDBChapterByChapterId(chapterId)?.state }

    fun stop() {
        // Destroys the service, then clears the queue field so the next HostedDownloads starts
        // with none.
        service.destroy()
        single.set(null, null)
    }
}

/** batch download: the chapters tab's 批量下载 opens the select screen; chosen chapters download through DownLoadService. */
@RunWith(RobolectricTestRunner::class)
class BatchSelectDownloadActivityTest {

    private val session = StandInSession()
    private val app = RuntimeEnvironment.getApplication()
    private val downloads = HostedDownloads()

    @After
    fun tearDown() {
        downloads.stop()
        session.stop()
    }

    @Test
    fun selectedChaptersDownloadAndCannotBeChosenAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val (details, tab) = openChaptersTab("101", session.opened)
        tab.findViewById<View>(R.id.tv_chapter_download).performClick()
        // The 批量下载 click only records the started activity; the test reads that intent and opens
        // the screen itself with a copy of it.
        val started = shadowOf(details).nextStartedActivity
        assertEquals(BatchSelectDownloadActivity::class.java.name, started.component?.className)

        val activity = session.open(BatchSelectDownloadActivity::class.java, Intent(started))
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Book 101 has 120 chapters served in pages of 50, 50 and 20, so the first page fills 50
        // rows.
        waitUntil { list.adapter?.itemCount == 50 }
        val download = activity.findViewById<View>(R.id.btn_download)
        // Nothing is chosen yet, so the button is disabled; choosing rows 0 and 2 (第1集 and 第3集)
        // enables it.
        assertFalse(download.isEnabled)
        list.row(0).performClick()
        list.row(2).performClick()
        assertTrue(download.isEnabled)
        download.performClick()
        // A single MSG 5 intent carries both chosen chapters, and 第2集, which was not chosen, gets
        // no row at all.
        waitUntil { downloads.delivered() == listOf(5) }
        waitUntil { downloads.state("1010001") == 4 && downloads.state("1010003") == 4 }
        assertEquals(null, downloads.state("1010002"))

        // downloaded rows are out of the choice: 全选 takes the other free chapters only
        val all = activity.findViewById<CheckBox>(R.id.checkBox)
        // A downloaded row loses its click listener once the list updates; waiting for that keeps
        // 全选 from choosing 第1集 again.
        waitUntil { !list.row(0).hasOnClickListeners() }
        all.performClick()
        download.performClick()
        waitUntil { downloads.delivered() == listOf(5, 5) }
        // Chapters 2 and 4 to 10 must all reach state 4, while 1 and 3 were downloaded by the
        // first batch.
        waitUntil { (1..10).filter { it != 1 && it != 3 }.all { downloads.state((1010000 + it).toString()) == 4 } }
        assertEquals(null, downloads.state("1010011")) // locked
        // With every free chapter downloaded, the button is disabled again.
        assertFalse(download.isEnabled)

        activity.findViewById<View>(R.id.tv_right).performClick() // 下载中
        assertEquals(BatchDownloadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun pagePickerAndLockedRows() {
        session.login(app, "13900000001")
        // The screen is opened directly with only the bookId extra, without going through the
        // chapters tab.
        val intent = Intent(app, BatchSelectDownloadActivity::class.java).putExtra("bookId", "101")
        val activity = session.open(BatchSelectDownloadActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter?.itemCount == 50 }
        fun titles() = (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.tv_title).text.toString() }

        list.row(13).findViewById<View>(R.id.ll_ad).performClick() // 第14集 opens by an ad alone
        // Once unlocked by the ad, the row gains a click listener like the free rows.
        waitUntil { list.row(13).hasOnClickListeners() }
        list.row(10).performClick() // 第11集 is paid
        // A paid row's click shows BuyChapterDialog instead of choosing the row.
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("BuyChapterDialog") as DialogFragment?)?.view != null }

        activity.findViewById<View>(R.id.tv_chapter_select).performClick()
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("ChapterSelectDialog") as DialogFragment?)?.view != null }
        val pages = activity.supportFragmentManager.findFragmentByTag("ChapterSelectDialog")!!.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        // Row 2 of the picker is the last page, so the list then holds only 第101集 to 第120集.
        pages.row(2).findViewById<View>(R.id.tv_name).performClick()
        waitUntil { list.adapter?.itemCount == 20 }
        assertEquals((101..120).map { "第${it}集" }, titles())
    }
}
