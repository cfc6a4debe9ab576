package ylts.listen.host.com.ui.book

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.ui.book.adapter.BookChapterAdapter
import ylts.listen.host.com.ui.mine.StandInSession

/** J6b the chapters tab of book details against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookChaptersTabTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = session.stop()

    /** Book details opened as the app opens them, on the 章节 tab; answers the tab's view once its first page shows. */
    private fun openChapters(bookId: String): View {
        val intent = Intent(context, BookDetailsActivity::class.java).putExtra("bookId", bookId)
        val activity = Robolectric.buildActivity(BookDetailsActivity::class.java, intent).setup().get()
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("f1")?.view != null }
        val tab = activity.supportFragmentManager.findFragmentByTag("f1")!!.requireView()
        waitUntil { tab.findViewById<RecyclerView>(R.id.recycler_view).adapter != null }
        return tab
    }

    private fun View.chapters() = (findViewById<RecyclerView>(R.id.recycler_view).adapter as BookChapterAdapter).data!!

    /** A finger pulls the list down past the spinner's mark; Robolectric draws no frame to run the spinner's
     *  settling animation, which then reports the refresh, so its end is reported here. */
    private fun pullDown(refresh: SwipeRefreshLayout) {
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (y in 40..1000 step 40) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 1000f)
        assertTrue(refresh.isRefreshing)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun opensAtTheLastListenedPageAndPagesBothWays() {
        val history = DBListenHistory(1000, 2000, "101", "1010060", 60, "雾港夜话", "第60集", "主播", "", "", 1L, 2)
        runBlocking { DBModule().provideDb(context as Application).dbListenHistoryDao().savePlayHistory(history) }
        val tab = openChapters("101")
        assertEquals((51..100).toList(), tab.chapters().map { it.position })

        val list = tab.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(list.adapter!!.itemCount - 1) // down to the footer: the next page loads
        waitUntil { tab.chapters().size == 70 }
        assertEquals((51..120).toList(), tab.chapters().map { it.position })

        list.scrollToPosition(0) // back to the top, then pulled down: the previous page comes before
        val refresh = tab.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        waitUntil { !list.canScrollVertically(-1) && refresh.isEnabled }
        pullDown(refresh)
        waitUntil { tab.chapters().size == 120 }
        assertEquals((1..120).toList(), tab.chapters().map { it.position })
        assertEquals(false, refresh.isEnabled)
    }
}
