/*
 * Checks three book-list screens that show 10 books a page and then a footer row. open builds a
 * screen with its extras and waits for the list; footer scrolls to the last row and reads its
 * text. pagesThrough expects one page plus the footer, a load of the rest, then the end text. The
 * special list also goes through a server outage: the failed page turns the footer into a retry,
 * and a click on it after the restart loads the missing rows.
 */
package ylts.listen.host.com.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.mine.StandInSession
import ylts.listen.host.com.ui.book.BookDetailsActivity

/** book lists as the main page opens them (icons, a section's "more", a special), 10 a page. */
@RunWith(RobolectricTestRunner::class)
class BookListsTest {
    private val session = StandInSession()
    private val server = session.server

    @After
    fun tearDown() = session.stop()

    private fun open(cls: Class<out Activity>, vararg extras: Pair<String, Any>): RecyclerView {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        // Extras are either Int or String, and any other type fails the String cast.
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as String)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter != null }
        return list
    }

    /** Scrolling to the end shows the footer, and asks for the next page while there is one. */
    private fun RecyclerView.footer(): String {
        var text: String? = null
        waitUntil {
            val last = adapter!!.itemCount - 1
            scrollToPosition(last)
            shadowOf(Looper.getMainLooper()).idle()
            val footer = findViewHolderForAdapterPosition(last)?.itemView as? ViewGroup
            text = (footer?.getChildAt(1) as? TextView)?.text?.toString()
            footer?.getChildAt(0) is ProgressBar
        }
        return text!!
    }

    private fun RecyclerView.pagesThrough(total: Int) {
        // 10 + 1 is one page plus the footer row.
        assertEquals(10 + 1, adapter!!.itemCount)
        // This call's scroll to the end is what asks for the second page.
        footer()
        // For example, 15 books give 16 rows once the second page adds its 5.
        waitUntil { adapter!!.itemCount == total + 1 }
        assertEquals("暂无更多内容~", footer())
    }

    @Test
    fun eachListPagesAndRetriesAfterAnError() {
        open(IconActivityBookListActivity::class.java, "activityType" to 1, "activityTitle" to "精品有声").pagesThrough(15)
        open(HomeActivityMoreBookListActivity::class.java, "activityId" to 1, "activityTitle" to "热门好书").pagesThrough(12)
        val special = open(HomeSpecialBookListActivity::class.java, "specialId" to 1, "specialTitle" to "深夜推理")

        // the next page fails while the server is down: the footer offers a retry that loads it
        val port = server.port()
        server.stop()
        // The scroll while the server is down asks for the page that fails.
        special.footer()
        waitUntil { special.footer() == "加载失败，点击重试" }
        server.start(port)
        // Position 10 is the footer after the first page of 10, and its click retries.
        special.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        // 12 books and the footer.
        waitUntil { special.adapter!!.itemCount == 12 + 1 }

        special.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 is book 101.
        special.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(special.context as Activity).nextStartedActivity
        assertEquals(BookDetailsActivity::class.java.name, started.component!!.className)
        assertEquals("101", started.getStringExtra("bookId"))
    }
}
