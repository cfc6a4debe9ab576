/*
 * Checks three lists of the mine section against data put on a StandInSession's server before each
 * screen opens: bought books, collected books with followed hosts and unfollowing, and bought
 * listen cards. Each test logs in through session.login, seeds the server with session.call,
 * builds the activity and waits for its list adapter. It then reads rows and the intents their
 * clicks start. The unfollow test also listens on the default EventBus for the event the screen
 * posts.
 */
package ylts.listen.host.com.ui.mine

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.book.HostActivity

/** bought books, collections and followed hosts, listen cards, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineLibraryTest {

    private val session = StandInSession()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = session.stop()

    /**
     * Measures and lays out again before every lookup, so rows added since the last call are bound
     * too.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Returns null when nothing was started; callers dereference it directly.
     */
    private fun AppCompatActivity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun boughtBooksOpenTheirDetails() {
        val user = session.login(app, "13900000001")
        // Buying book 102 on the server gives the list its only row.
        session.call("POST", "buyBook", "uid" to user.uid, "bookId" to "102")
        val activity = Robolectric.buildActivity(BuyBookListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter != null }
        // The row shows the book's title and the whole-book purchase status.
        assertEquals("第七个房客", list.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("全本购买", list.row(0).findViewById<TextView>(R.id.tv_status).text.toString())
        list.row(0).performClick()
        assertEquals("102", activity.next().getStringExtra("bookId"))
    }

    @Test
    fun collectionsAndFollowedHostsWithUnfollow() {
        val user = session.login(app, "13900000001")
        session.call("POST", "collect", "uid" to user.uid, "bookId" to "101")
        session.call("POST", "focusHost", "uid" to user.uid, "hostId" to "202")
        val activity = Robolectric.buildActivity(FocusCollectListActivity::class.java).setup().get()
        val books = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { books.adapter != null }
        books.row(0).performClick()
        val details = activity.next()
        assertEquals(BookDetailsActivity::class.java.name, details.component?.className)
        assertEquals("101", details.getStringExtra("bookId"))

        // The second tab holds the followed hosts; its list is looked up in the activity's second
        // fragment, which is polled until its adapter is set.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        lateinit var hosts: RecyclerView
        waitUntil {
            hosts = activity.supportFragmentManager.fragments[1].requireView().findViewById(R.id.recycler_view)
            hosts.adapter != null
        }
        assertEquals("北窗有声", hosts.row(0).findViewById<TextView>(R.id.tv_nickname).text.toString())
        hosts.row(0).performClick()
        // Tapping a host opens it with its id, "202", the host followed above.
        assertEquals("202", activity.next().getStringExtra("hostId"))

        val events = mutableListOf<Int>()
        // An anonymous subscriber records the event code of every MessageEvent while registered;
        // it is unregistered right after the wait.
        val subscriber = object { @Subscribe fun on(e: MessageEvent) { events += e.event } }
        EventBus.getDefault().register(subscriber)
        hosts.row(0).findViewById<View>(R.id.rl_focus).performClick()
        // Unfollowing posts event 11; once it arrives, the server is asked whether the follow is
        // gone.
        waitUntil { events.contains(11) }
        EventBus.getDefault().unregister(subscriber)
        val follows = session.call("GET", "focusHostList", "uid" to user.uid, "page" to "1", "size" to "10")
        // A count of 0 shows the unfollow reached the server.
        assertEquals(0, follows["data"].asJsonObject["count"].asInt)
    }

    @Test
    fun listenCardsShowTheirHostAndTerm() {
        val user = session.login(app, "13900000001")
        // Card 1 is bought first so that the list has a row, with host 201.
        session.call("POST", "buyCard", "uid" to user.uid, "cardId" to "1")
        val activity = Robolectric.buildActivity(CardListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter != null }
        val row = list.row(0)
        assertEquals("林间声", row.findViewById<TextView>(R.id.tv_nickname).text.toString())
        // The validity text holds a start and an end in year-month-day form, joined by "-".
        assertTrue(row.findViewById<TextView>(R.id.tv_date).text.matches(Regex("有效时间：\\d{4}-\\d\\d-\\d\\d-\\d{4}-\\d\\d-\\d\\d")))
        row.findViewById<View>(R.id.tv_listen).performClick()
        val host = activity.next()
        assertEquals(HostActivity::class.java.name, host.component?.className)
        // The listen button opens the card's host, 201.
        assertEquals("201", host.getStringExtra("hostId"))
    }
}
