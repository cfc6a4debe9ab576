/*
 * Opens ChapterBuyActivity for page 1 of book 109 as a logged-in user, selects every locked
 * chapter with the header button and buys them in one request. It then checks that the page
 * reloads with chapters opened and the selection count back at zero. A row counts as locked when
 * its chapterUrl is null or empty, read straight from the adapter's data.
 */
package ylts.listen.host.com.ui.book

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.book.adapter.ChapterBuyAdapter
import ylts.listen.host.com.ui.mine.StandInSession

/** chapter-buy screen against the API stand-in: select every locked chapter of the page, buy them in one go. */
@RunWith(RobolectricTestRunner::class)
class ChapterBuyActivityTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = session.stop()

    @Test
    fun selectAllThenBatchBuy() {
        session.login(context, "13900000001")
        val intent = Intent(context, ChapterBuyActivity::class.java).putExtra("bookId", "109").putExtra("page", 1)
        // setup() runs the activity through create, start and resume, so its page load begins
        // right away.
        val activity = Robolectric.buildActivity(ChapterBuyActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter != null }
        val adapter = list.adapter as ChapterBuyAdapter
        val locked = adapter.data.count { it.chapterUrl.isNullOrEmpty() }
        assertEquals(15, locked) // 20 chapters, 5 free

        activity.findViewById<TextView>(R.id.tv_right).performClick() // 全部选择
        // Select-all takes only the locked rows, so the count reads 15 of the 20, and the header
        // button turns into its cancel label.
        assertEquals("已选择15集", activity.findViewById<TextView>(R.id.tv_chapter_select_total).text.toString())
        assertEquals("全部取消", activity.findViewById<TextView>(R.id.tv_right).text.toString())

        activity.findViewById<TextView>(R.id.btn_chapter).performClick() // 批量购买
        // Waiting for the toast first means the purchase has been answered before the reload is
        // checked.
        waitUntil { ShadowToast.getTextOfLatestToast() == "购买成功" }
        // the page reloads: only the chapters that open by an ad alone stay locked
        waitUntil { adapter.data.count { it.chapterUrl.isNullOrEmpty() } < locked }
        // Position 6 must have a URL after the reload.
        assertTrue(adapter.data.first { it.position == 6 }.chapterUrl.isNotEmpty())
        // The reload clears the selection, so the counter goes back to 0.
        assertEquals("已选择0集", activity.findViewById<TextView>(R.id.tv_chapter_select_total).text.toString())
    }
}
