/*
 * Tests the search screen: hot-word tags, host and book results, the search history, and a key
 * that matches nothing. search sets the box text and clicks the search button. titles reads every
 * row's title, or an empty list while the list isn't visible, so a hidden history counts as empty.
 * row measures and lays out a 5000-pixel-tall list before each lookup so its holders are bound.
 */
package ylts.listen.host.com.ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.home.adapter.SearchHostMoreAdapter
import ylts.listen.host.com.ui.mine.StandInSession
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.book.HostActivity

/** search as HomeFragment's search box opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    private fun RecyclerView.row(position: Int): View {
        // Both specs are unspecified, so the rows take their own size.
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.titles() =
        if (visibility != View.VISIBLE) emptyList()
        else (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.tv_title).text.toString() }

    @Test
    fun hotWordHistoryAndResults() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val tags = activity.findViewById<TagFlowLayout>(R.id.flow_layout)
        val history = activity.findViewById<RecyclerView>(R.id.recycler_search_history)
        val hosts = activity.findViewById<RecyclerView>(R.id.recycler_host_view)
        val books = activity.findViewById<RecyclerView>(R.id.recycler_book_view)
        val edit = activity.findViewById<TextView>(R.id.et_search)
        fun search(key: String) {
            edit.text = key
            activity.findViewById<View>(R.id.tv_search).performClick()
        }
        // Six tags mean the hot words have loaded.
        waitUntil { tags.childCount == 6 }

        // a hot word searches it: the host and the host's books, and the word goes into history
        assertEquals("老秦评书", (tags.getChildAt(5) as TextView).text.toString())
        tags.getChildAt(5).performClick()
        // Both the book results and the history row come after the tap, so both are awaited.
        waitUntil { books.adapter != null && history.titles().size == 1 }
        assertEquals("老秦评书", edit.text.toString())
        assertEquals(1, hosts.adapter!!.itemCount)
        assertEquals(5, books.adapter!!.itemCount)
        hosts.row(0).performClick()
        // nextStartedActivity takes each started intent off the queue, so each check sees only its
        // own click.
        assertEquals(HostActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        books.row(0).performClick()
        assertEquals(BookDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // one row per key, newest first; searching a key again keeps its row
        search("雾港")
        // The newer key, 雾港, is above 老秦评书.
        waitUntil { history.titles() == listOf("雾港", "老秦评书") }
        search("老秦评书")
        search("北窗")
        // 老秦评书 was searched again between these two steps, yet it stays last.
        waitUntil { history.titles() == listOf("北窗", "雾港", "老秦评书") }

        // delete one, then clear all
        history.row(1).findViewById<View>(R.id.iv_clear).performClick()
        // Row 1 was 雾港, the middle one.
        waitUntil { history.titles() == listOf("北窗", "老秦评书") }
        activity.findViewById<View>(R.id.tv_clear_history).performClick()
        // Clearing all leaves no rows, or a hidden list, and titles reads either as empty.
        waitUntil { history.titles().isEmpty() }

        // more than two hosts are listed across; a key matching nothing says so and goes back to the history
        search("声")
        // The wait is on the adapter's class, because these results replace the earlier adapter.
        waitUntil { hosts.adapter is SearchHostMoreAdapter }
        assertEquals(3, hosts.adapter!!.itemCount)
        assertEquals(LinearLayoutManager.HORIZONTAL, (hosts.layoutManager as LinearLayoutManager).orientation)
        assertEquals("林间声", hosts.row(0).findViewById<TextView>(R.id.tv_nickname).text.toString())
        search("火星电台")
        waitUntil { ShadowToast.getTextOfLatestToast() == "没有相关内容" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_host_book).visibility)
        // The results area hides and the history area shows again.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_history).visibility)
    }
}
