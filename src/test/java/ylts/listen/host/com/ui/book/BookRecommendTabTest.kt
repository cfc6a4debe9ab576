/*
 * Opens book 101's details, selects its third tab and checks the recommended list: twelve rows,
 * with "第七个房客" first. Tapping that row must start a details screen, which the session then opens,
 * and which must load that same title. StandInSession provides the server and opens the
 * activities, and tearDown stops it after each test.
 */
package ylts.listen.host.com.ui.book

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.mine.StandInSession

/** the recommended tab of book details against the API stand-in: the books beside this one, a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class BookRecommendTabTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()


    @After
    fun tearDown() {
        session.stop()
    }


    @Test
    fun recommendedBooksOpenTheirDetails() {
        val intent = Intent(context, BookDetailsActivity::class.java).putExtra("bookId", "101")
        val activity = session.open(BookDetailsActivity::class.java, intent)
        // Index 2 is the third tab, and selecting it is what brings up the fragment that the next
        // step looks up by tag.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        lateinit var list: RecyclerView
        waitUntil {
            // The fragment or its view may not exist yet, so the lookup returns false from the
            // wait and it tries again; list is only assigned once the recycler view is found.
            list = activity.supportFragmentManager.findFragmentByTag("f2")?.view?.findViewById(R.id.recycler_view) ?: return@waitUntil false
            list.adapter != null
        }
        assertEquals(12, list.adapter!!.itemCount) // the other eleven 悬疑 books and the host's 星河邮差
        list.scrollToPosition(0)
        // Row 0 is read only after the scroll has bound a holder for it; without the wait the `!!`
        // on the next line could throw.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("第七个房客", row.findViewById<TextView>(R.id.tv_title).text.toString())

        row.performClick()
        // A Robolectric click only records the intent, so the test reads it back and opens it
        // itself.
        val started = shadowOf(activity).nextStartedActivity
        val details = session.open(BookDetailsActivity::class.java, started)
        val title = details.findViewById<TextView>(R.id.tv_book_title)
        // This passes only if the intent carried the tapped book's id, because the new screen then
        // loads that book's title.
        waitUntil { title.text.toString() == "第七个房客" }
    }
}
