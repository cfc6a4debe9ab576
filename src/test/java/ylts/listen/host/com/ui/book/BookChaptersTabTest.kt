/*
 * Tests the 章节 tab of book details and holds helpers the sibling tests share. openChaptersTab
 * opens the screen and waits for the tab's list, row() scrolls a RecyclerView until a row is laid
 * out, and label() and dialogView() read dialog contents. The tests check paging both ways from
 * the last-listened page, the page picker, the buy dialog for a paid chapter, the ad unlock, and a
 * download followed by its delete. Screens are registered with StandInSession, whose stop() in
 * tearDown ends them; the download test also builds HostedDownloads and stops it there.
 */
package ylts.listen.host.com.ui.book

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.caltanix.caltanix.util.UtilMD5Encryption
import java.io.File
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.ui.book.adapter.BookChapterAdapter
import ylts.listen.host.com.ui.mine.StandInSession

/**
 * Book details opened as the app opens them, on the 章节 tab; answers the tab's view once its first page shows.
 * The screen goes into [opened], to be destroyed after the test: the tab listens on the app-wide EventBus.
 */
fun openChaptersTab(bookId: String, opened: MutableList<ActivityController<*>>): Pair<BookDetailsActivity, View> {
    val context = RuntimeEnvironment.getApplication()
    val intent = Intent(context, BookDetailsActivity::class.java).putExtra("bookId", bookId)
    // setup() takes the activity through create, start and resume before the tab is chosen.
    val activity = Robolectric.buildActivity(BookDetailsActivity::class.java, intent).setup().also { opened += it }.get()
    // Tab index 1 is 章节, the second of 简介, 章节 and 推荐.
    activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
    // The tab's fragment is looked up by tag "f1" (the intro tab is "f0"), and its view exists
    // only after the pager has attached it.
    waitUntil { activity.supportFragmentManager.findFragmentByTag("f1")?.view != null }
    val tab = activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
    waitUntil { tab.findViewById<RecyclerView>(R.id.recycler_view).adapter != null }
    return activity to tab
}

/** The chapters the tab holds now. */
fun View.chapters() = (findViewById<RecyclerView>(R.id.recycler_view).adapter as BookChapterAdapter).data!!

/** The laid-out row at [index] of a list, scrolled to. */
fun RecyclerView.row(index: Int): View {
    // scrollToPosition only requests a layout, so the view holder appears once waitUntil has let
    // that layout run.
    scrollToPosition(index)
    waitUntil { findViewHolderForAdapterPosition(index) != null }
    return findViewHolderForAdapterPosition(index)!!.itemView
}

/** The words a buy-chapter option shows. */
fun View.label() = listOf(R.id.tv_desc, R.id.tv_custom).map { findViewById<TextView>(it) }.first { it.visibility == View.VISIBLE }.text.toString()

/** The view of the dialog shown under [tag], once it is there. */
fun FragmentActivity.dialogView(tag: String): View {
    // A DialogFragment's view exists only after the fragment manager has run the show, so finding
    // the tag alone is not enough.
    waitUntil { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
    return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
}

/** the chapters tab of book details against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookChaptersTabTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Only chapterDownloadsAndItsDownloadDeletes sets this, so tearDown stops it only when
     * present.
     */
    private var downloads: HostedDownloads? = null

    @After
    fun tearDown() {
        downloads?.stop()
        session.stop()
    }

    /** A finger pulls the list down past the spinner's mark; Robolectric draws no frame to run the spinner's
     *  settling animation, which then reports the refresh, so its end is reported here. */
    private fun pullDown(refresh: SwipeRefreshLayout) {
        // All events share one down time, as events of a single gesture do.
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        // 25 moves, from y 40 to 1000 in steps of 40.
        for (y in 40..1000 step 40) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 1000f)
        assertTrue(refresh.isRefreshing)
        // mListener is private, so it is read by reflection and onRefresh is called on it
        // directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun opensAtTheLastListenedPageAndPagesBothWays() {
        // History at chapter 60 of book 101, so the tab opens on the page holding it, positions 51
        // to 100.
        val history = DBListenHistory(1000, 2000, "101", "1010060", 60, "雾港夜话", "第60集", "主播", "", "", 1L, 2)
        runBlocking { DBModule().provideDb(context as Application).dbListenHistoryDao().savePlayHistory(history) }
        val (_, tab) = openChaptersTab("101", session.opened)
        assertEquals((51..100).toList(), tab.chapters().map { it.position })

        val list = tab.findViewById<RecyclerView>(R.id.recycler_view)
        // The last adapter item is the footer rather than a chapter.
        list.scrollToPosition(list.adapter!!.itemCount - 1) // down to the footer: the next page loads
        // 50 + 20 = 70: the last page, 101 to 120, is appended after the first.
        waitUntil { tab.chapters().size == 70 }
        assertEquals((51..120).toList(), tab.chapters().map { it.position })

        list.scrollToPosition(0) // back to the top, then pulled down: the previous page comes before
        val refresh = tab.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // The list must be at its top and refresh enabled before a pull can start a refresh.
        waitUntil { !list.canScrollVertically(-1) && refresh.isEnabled }
        pullDown(refresh)
        waitUntil { tab.chapters().size == 120 }
        assertEquals((1..120).toList(), tab.chapters().map { it.position })
        // With page 1 loaded there is nothing earlier, so pull-to-refresh is switched off.
        assertEquals(false, refresh.isEnabled)
    }

    @Test
    fun pagePickerJumpsToThePage() {
        val (activity, tab) = openChaptersTab("101", session.opened)
        tab.findViewById<View>(R.id.tv_chapter_select).performClick()
        val pages = activity.dialogView("ChapterSelectDialog").findViewById<RecyclerView>(R.id.recycle_view)
        // 120 chapters in pages of 50 make three entries: 1~50, 51~100 and 101~120.
        assertEquals(3, pages.adapter!!.itemCount)
        val last = pages.row(2).findViewById<TextView>(R.id.tv_name)
        assertEquals("101~120", last.text.toString())
        last.performClick()
        waitUntil { tab.chapters().first().position == 101 }
        assertEquals((101..120).toList(), tab.chapters().map { it.position })
        val list = tab.findViewById<RecyclerView>(R.id.recycler_view)
        // The footer's text is its second child.
        val footer = list.row(list.adapter!!.itemCount - 1) as ViewGroup // the last page: nothing more to load
        assertEquals("没有更多章节~~", (footer.getChildAt(1) as TextView).text.toString())
        // Picking a page also dismisses the dialog.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("ChapterSelectDialog"))
    }

    @Test
    fun lockedChapterOpensTheBuyDialog() {
        session.login(context, "13900000001")
        val (activity, tab) = openChaptersTab("101", session.opened)
        val chapter = tab.chapters()[10]
        assertEquals("", chapter.chapterUrl) // 第11集, the first paid one
        tab.findViewById<RecyclerView>(R.id.recycler_view).row(10).performClick()
        val dialog = activity.dialogView("BuyChapterDialog")
        val options = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { options.adapter != null }
        assertEquals("从 第11集 开始购买", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Each option shows either tv_desc or tv_custom, and label() reads whichever is visible.
        assertEquals(listOf("全集", "本集", "后10集", "主播", "自己选"), (0 until options.adapter!!.itemCount).map { options.row(it).label() })
        assertEquals("5月亮币", dialog.findViewById<TextView>(R.id.tv_total_price).text.toString())
        // The balance shown is the one the server holds for 13900000001.
        assertEquals("500月亮币", dialog.findViewById<TextView>(R.id.tv_user_money).text.toString())
    }

    @Test
    fun adOnlyChapterUnlocksAfterTheRewardedAd() {
        session.login(context, "13900000001")
        val (_, tab) = openChaptersTab("101", session.opened)
        assertEquals(3, tab.chapters()[13].chapterFreeStatus) // 第14集 opens by an ad alone
        val row = tab.findViewById<RecyclerView>(R.id.recycler_view).row(13)
        // The ad row hides relativeLayout and offers ll_ad instead.
        assertEquals(View.GONE, row.findViewById<View>(R.id.relativeLayout).visibility)
        row.findViewById<View>(R.id.ll_ad).performClick()
        // The reward fills in only this chapter's URL, and 第15集 stays empty.
        waitUntil { tab.chapters()[13].chapterUrl.isNotEmpty() }
        assertEquals("", tab.chapters()[14].chapterUrl)
    }

    @Test
    fun chapterDownloadsAndItsDownloadDeletes() {
        // Granted before any click; the downloaded file is expected under AppData.FILE_PATH.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hosted = HostedDownloads().also { downloads = it }
        val (_, tab) = openChaptersTab("101", session.opened)
        val list = tab.findViewById<RecyclerView>(R.id.recycler_view)
        // The icon is fetched through row(1) each time rather than kept, as the row's view can be
        // rebound.
        fun icon() = list.row(1).findViewById<View>(R.id.iv_download)
        icon().performClick() // 第2集
        // The click only records an intent with MSG 1, and delivered() is what passes it to the
        // service.
        assertEquals(listOf(1), hosted.delivered())
        // Both the Room row and the DBChapter held in the icon's tag must reach state 4.
        waitUntil { hosted.state("1010002") == 4 && (icon().tag as DBChapter).state == 4 }
        // The file is named by the MD5 of the chapter id plus ".yl".
        val file = File(AppData.FILE_PATH, UtilMD5Encryption.getMd5Value("1010002") + ".yl")
        assertTrue(file.exists())

        icon().performClick() // now the delete button
        // The delete is confirmed through an AlertDialog's positive button.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleting removes the chapter's Room row, so state() answers null and the icon's tag
        // leaves state 4.
        waitUntil { hosted.state("1010002") == null && (icon().tag as DBChapter).state != 4 }
        // The file on disk goes with it.
        assertFalse(file.exists())
    }
}
