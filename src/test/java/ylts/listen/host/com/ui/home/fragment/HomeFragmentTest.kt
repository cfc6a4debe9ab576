/*
 * Drives the home tab of MainActivity under Robolectric against the server held by a
 * StandInSession, checking the tabs, the main page's sections and the screens they open, the
 * paging child page with its retry footer, and the unread-message badge. openHome registers a
 * MusicService binder so MainActivity can bind, then finds the single HomeFragment. page waits for
 * a child page whose list has an adapter, and row, tap and next turn rows and clicks into
 * started-activity intents. Waits call idle inside waitUntil so that tasks posted to the main
 * looper run while the test polls. tearDown stops the session after every test.
 */
package ylts.listen.host.com.ui.home.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import org.robolectric.RuntimeEnvironment
import ylts.listen.host.com.player.MusicService
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewOverlay
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import q.rorbin.badgeview.QBadgeView
import ylts.listen.host.com.MainActivity
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.ui.mine.StandInSession
import ylts.listen.host.com.ui.WebActivity
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.home.HomeActivityMoreBookListActivity
import ylts.listen.host.com.ui.home.HomeSpecialBookListActivity
import ylts.listen.host.com.ui.home.HotHostActivity
import ylts.listen.host.com.ui.home.IconActivityBookListActivity
import ylts.listen.host.com.ui.home.SearchActivity
import ylts.listen.host.com.ui.mine.MessageActivity

/** the home tab as MainActivity opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own session and server.
     */
    private val session = StandInSession()
    /**
     * Kept so the tests can read the server's base URL and port, and stop and restart it.
     */
    private val server = session.server

    @After
    fun tearDown() = session.stop()

    /**
     * Runs every task queued on the main looper now; without it, posted callbacks would not run
     * while a test waits.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openHome(): Pair<MainActivity, HomeFragment> {
        // MainActivity binds the music service as Android hosts it
        val app = RuntimeEnvironment.getApplication()
        // The created service's binder, from onBind with the MediaBrowserServiceCompat interface
        // action, is registered for the service's component name, so MainActivity's bindService
        // call is answered with it.
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // and views exist on return.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails the test unless the fragment manager holds exactly one HomeFragment.
        return main to main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    /**
     * Returns the first child fragment of type T once its recycler_view has an adapter, which the
     * test takes as the page having loaded; the looper is idled on every poll.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> HomeFragment.page(): T {
        var page: T? = null
        waitUntil {
            idle()
            page = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            page?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter != null
        }
        return page!!
    }

    /** The next screen the activity started, with the extra the screen reads. */
    private fun Activity.next(key: String): Pair<String, Any?> {
        // Robolectric hands out started intents in order and removes each one it returns, so
        // successive calls read successive screens; with nothing started, the component lookup
        // throws.
        val intent = shadowOf(this).nextStartedActivity
        // The extra is null when the key is absent; callers passing "" use only the class name.
        return intent.component!!.className to intent.extras?.get(key)
    }

    private fun RecyclerView.row(position: Int): View {
        // Measures at an exact width of 1080 and an unspecified height, then lays out 10000 px
        // tall so the rows up to the asked position are bound before the lookup.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        layout(0, 0, 1080, 10000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Binds the banner's item at [position] as the banner shows it and taps its image. */
    private fun Banner<*, *>.tap(position: Int) {
        // The cast lets the test create and bind holders of the adapter's own type directly.
        @Suppress("UNCHECKED_CAST") val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Adapter positions run one ahead of the positions the test passes: tap(0) binds adapter
        // position 1, which the test expects to carry book "101".
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(position + 1))
        adapter.bindViewHolder(holder, position + 1)
        // Clicking the bound holder's image runs the adapter's click handling, which starts the
        // next screen.
        holder.itemView.findViewById<View>(R.id.iv_loop).performClick()
    }

    @Test
    fun tabsMainPageSectionsAndTheirScreens() {
        val (main, home) = openHome()
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // The tab titles arrive from the server, so the test waits until all four are present.
        waitUntil { tabs.tabCount == 4 }
        assertEquals(listOf("推荐", "精选", "悬疑", "评书"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })

        val view = home.page<MainPageFragment>().requireView()
        val sections = view.findViewById<RecyclerView>(R.id.recycler_view)
        // One section per view type, 1 to 4 in order; the clicks below depend on this order: row 1
        // holds books, row 3 specials, and row 0 carries the "more" link.
        assertEquals(listOf(1, 2, 3, 4), (0 until sections.adapter!!.itemCount).map { sections.adapter!!.getItemViewType(it) })

        // a book of a section, a special, a section's "more"
        sections.row(1).findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        // bookId is passed as a String, while specialId and activityId are Ints, hence "107"
        // against 2 and 1.
        assertEquals(BookDetailsActivity::class.java.name to "107", main.next("bookId"))
        sections.row(3).findViewById<RecyclerView>(R.id.recycler_view).row(1).performClick()
        assertEquals(HomeSpecialBookListActivity::class.java.name to 2, main.next("specialId"))
        sections.row(0).findViewById<View>(R.id.tv_activity_more).performClick()
        assertEquals(HomeActivityMoreBookListActivity::class.java.name to 1, main.next("activityId"))

        // the banner opens a book or a web page
        val banner = view.findViewById<Banner<*, *>>(R.id.banner)
        banner.tap(0)
        assertEquals(BookDetailsActivity::class.java.name to "101", main.next("bookId"))
        banner.tap(1)
        // The url extra is the server's base URL plus the page path, so the web target comes from
        // the server's banner data.
        assertEquals(WebActivity::class.java.name to server.baseUrl() + "/page/guide", main.next("url"))

        // the icons and the search box
        view.findViewById<View>(R.id.tv_header_2).performClick()
        assertEquals(IconActivityBookListActivity::class.java.name to 2, main.next("activityType"))
        view.findViewById<View>(R.id.tv_header_4).performClick()
        // next("") is called only to consume the intent and read its class.
        assertEquals(HotHostActivity::class.java.name, main.next("").first)
        home.requireView().findViewById<View>(R.id.tv_search).performClick()
        assertEquals(SearchActivity::class.java.name, main.next("").first)
    }

    @Test
    fun childPagePagesAndRetriesFromTheFooter() {
        val (_, home) = openHome()
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        waitUntil { tabs.tabCount == 4 }
        // The third tab opens a ChildPageFragment, which pages its list.
        tabs.getTabAt(2)!!.select()
        val list = home.page<ChildPageFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The first page holds ten items, plus one footer row.
        assertEquals(10 + 1, list.adapter!!.itemCount)

        // Scrolls to the last row and reads the footer's second child as text; it returns once the
        // footer's first child is a ProgressBar, that is, once the footer row is laid out.
        fun footer(): String {
            var text: String? = null
            waitUntil {
                val last = list.adapter!!.itemCount - 1
                list.scrollToPosition(last)
                idle()
                val footer = list.findViewHolderForAdapterPosition(last)?.itemView as? ViewGroup
                text = (footer?.getChildAt(1) as? TextView)?.text?.toString()
                footer?.getChildAt(0) is ProgressBar
            }
            return text!!
        }
        // the second page fails while the server is down; a tap on the footer loads it
        val port = server.port()
        // With the server down, the next-page request fails and the footer shows the retry text.
        server.stop()
        waitUntil { footer() == "加载失败，点击重试" }
        server.start(port)
        // Position 10 is the footer, after the ten items; clicking it requests the second page
        // again.
        list.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        // The second page adds two items, giving 12 rows plus the footer, after which the footer
        // reports no more content.
        waitUntil { list.adapter!!.itemCount == 12 + 1 }
        assertEquals("暂无更多内容~", footer())
    }

    /** The badge QBadgeView lays over the message icon, once the unread count has arrived. */
    private fun HomeFragment.badge(): QBadgeView? {
        // The badge is drawn in the overlay of the message icon's parent. ViewOverlay keeps its
        // views in the private field mOverlayViewGroup, which is read by reflection. The helper
        // returns null until a QBadgeView is added.
        val overlay = (requireView().findViewById<View>(R.id.iv_message).parent as ViewGroup).overlay
        val group = ViewOverlay::class.java.getDeclaredField("mOverlayViewGroup").apply { isAccessible = true }
            .get(overlay) as ViewGroup
        return (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<QBadgeView>().firstOrNull()
    }

    @Test
    fun unreadBadgeClearedByOpeningMessages() {
        // messages never opened yet
        UtilSPutil.getInstance(RuntimeEnvironment.getApplication()).setLong("messageTime", -1)
        // messageTime is set before the tab opens, so the fragment reads it when it asks the
        // server for the unread count.
        val (main, home) = openHome()
        waitUntil { idle(); home.badge() != null }
        // The server holds two messages, and both count as unread.
        assertEquals(2, home.badge()!!.badgeNumber)

        home.requireView().findViewById<View>(R.id.iv_message).performClick()
        // The badge is cleared and hidden right after the click, without any wait, before
        // MessageActivity's intent is checked.
        assertEquals(0, home.badge()!!.badgeNumber)
        assertEquals(View.GONE, home.badge()!!.visibility)
        assertEquals(MessageActivity::class.java.name, main.next("").first)
    }
}
