/*
 * Opens the hot-host list as a logged-in user, follows and then unfollows the first host from its
 * row, and opens another host. On follow the fans count must rise by one, and on unfollow it must
 * return to its first text. row measures and lays out the list before each lookup so the holder is
 * bound, and each check after a click fetches the row again instead of reusing an old view.
 */
package ylts.listen.host.com.ui.home

import android.view.View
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
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.book.HostActivity
import ylts.listen.host.com.ui.mine.StandInSession

/** hot hosts as the main page's fourth icon opens them: follow from the list, open a host. */
@RunWith(RobolectricTestRunner::class)
class HotHostActivityTest {
    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    private fun RecyclerView.row(position: Int): View {
        // The width is exactly 1080 and the height unspecified, then a 10000-pixel-tall layout so
        // all four rows are bound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        layout(0, 0, 1080, 10000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun followFromTheListAndOpenAHost() {
        session.login(RuntimeEnvironment.getApplication(), "13900000002")
        val activity = Robolectric.buildActivity(HotHostActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 4 }
        val row = list.row(0)
        assertEquals("关注", row.text(R.id.tv_focus))
        val fans = row.text(R.id.tv_fans_num)

        row.findViewById<View>(R.id.tv_focus).performClick()
        waitUntil { list.row(0).text(R.id.tv_focus) == "已关注" }
        // fans is kept as text, compared as an integer plus one after following and as text after
        // unfollowing.
        assertEquals(fans.toInt() + 1, list.row(0).text(R.id.tv_fans_num).toInt())
        list.row(0).findViewById<View>(R.id.tv_focus).performClick()
        waitUntil { list.row(0).text(R.id.tv_focus) == "关注" }
        assertEquals(fans, list.row(0).text(R.id.tv_fans_num))

        list.row(1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HostActivity::class.java.name, next.component!!.className)
        // The host at row 1 isn't fixed, so any of the four hosts' ids is accepted.
        assertTrue(next.getStringExtra("hostId") in setOf("201", "202", "203", "204"))
    }
}
