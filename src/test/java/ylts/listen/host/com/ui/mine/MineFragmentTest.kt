/*
 * Drives the mine tab of MainActivity against a StandInSession's server: shortcuts that lead to
 * login when signed out, the header and once-a-day sign-in reward for a logged-in user, and the
 * bookshelf built from listening history in the database. openMineTab clicks the mine tab and
 * returns the view of the fragment tagged "mine"; next reads the class of the next started
 * activity. Server state is read back through session.call to check that the reward landed.
 */
package ylts.listen.host.com.ui.mine

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.MainActivity
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.PlayerActivity
import ylts.listen.host.com.ui.login.LoginActivity
import java.time.LocalDateTime
import java.time.ZoneId

/** the mine tab as MainActivity shows it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    private val session = StandInSession()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = session.stop()

    /**
     * Clicking tv_mine shows the fragment tagged "mine"; the !! fails the test if that tag is
     * missing.
     */
    private fun openMineTab(): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_mine).performClick()
        return activity to activity.supportFragmentManager.findFragmentByTag("mine")!!.requireView()
    }

    /**
     * Yields null when nothing was started, so a click that starts nothing fails its assertion
     * instead of throwing.
     */
    private fun MainActivity.next() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun shortcutsBehindTheLoginGate() {
        val (activity, mine) = openMineTab()
        assertEquals("您好，请登录", mine.findViewById<TextView>(R.id.tv_title).text.toString())
        // While signed out, each of these, the greeting title included, starts LoginActivity;
        // next() takes one intent per click.
        for (id in listOf(R.id.tv_collect, R.id.tv_money, R.id.tv_buy, R.id.tv_vip, R.id.iv_ads, R.id.tv_title)) {
            mine.findViewById<View>(id).performClick()
            assertEquals(LoginActivity::class.java.name, activity.next())
        }
        // Downloads and settings open without logging in.
        mine.findViewById<View>(R.id.tv_download).performClick()
        assertEquals(DownloadActivity::class.java.name, activity.next())
        mine.findViewById<View>(R.id.iv_setting).performClick()
        assertEquals(SettingActivity::class.java.name, activity.next())
    }

    @Test
    fun headerShowsTheUserAndTheDailyRewardIsGivenOnce() {
        // Logging in before the tab opens makes the fragment see a signed-in user from the start.
        session.login(app, "13900000002")
        val (activity, mine) = openMineTab()
        val name = mine.findViewById<TextView>(R.id.tv_title)
        val ads = mine.findViewById<View>(R.id.iv_ads)
        // the banner shows again once the server's isSign answer is in, so a late answer can't undo the sign below
        ads.visibility = View.INVISIBLE
        waitUntil { name.text == "您好，听友乙" && ads.visibility == View.VISIBLE }
        mine.findViewById<View>(R.id.tv_money).performClick()
        assertEquals(MoneyActivity::class.java.name, activity.next())

        // Tapping the banner signs in for the day; on success the banner is hidden and a toast
        // reports the 20-coin reward.
        ads.performClick()
        waitUntil { ads.visibility == View.GONE }
        assertEquals("签到成功，获得20月亮币", ShadowToast.getTextOfLatestToast())
        // The server's record of the user now holds 20 coins, read with the token UserManager
        // stored at login.
        assertEquals("20", session.call("GET", "getUserInfo", "uid" to "10002", "token" to UserManager.getToken(app))["data"].asJsonObject["money"].asString)

        // A second MainActivity shows the banner hidden, since the server already has today's
        // sign-in: the reward is given once.
        val again = openMineTab().second.findViewById<View>(R.id.iv_ads)
        waitUntil { again.visibility == View.GONE }
    }

    /**
     * The chapter id is bookId * 10000 + position, so book 101 at episode 12 gives "1010012"; the
     * listen time is read as local time in the system zone and stored as epoch millis.
     */
    private fun history(bookId: String, title: String, position: Int, listened: String) = DBListenHistory(
        1000, 2000, bookId, (bookId.toLong() * 10000 + position).toString(), position, title, "第${position}集", "主播", "",
        "", LocalDateTime.parse(listened).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), 1
    )

    @Test
    fun bookshelfFromHistoryWithUpdateBadgesOpenAndDelete() {
        val db = DBModule().provideDb(app as Application)
        runBlocking {
            // Book 101 was listened to more recently, and the test expects it in row 0.
            db.dbListenHistoryDao().savePlayHistory(history("101", "雾港夜话", 12, "2026-12-01T10:00:00"))
            db.dbListenHistoryDao().savePlayHistory(history("104", "山城旧事", 3, "2026-11-01T10:00:00"))
        }
        val (activity, mine) = openMineTab()
        val shelf = mine.findViewById<RecyclerView>(R.id.recycler_view)
        fun row(i: Int): View {
            shelf.measure(0, 0); shelf.layout(0, 0, 1080, 3000)
            return shelf.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // The update badge may appear after the rows do, so the wait covers both.
        waitUntil { shelf.adapter?.itemCount == 2 && row(0).findViewById<View>(R.id.tv_update).visibility == View.VISIBLE }
        assertEquals("听到第12集", row(0).findViewById<TextView>(R.id.tv_position).text.toString())
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.tv_update).visibility) // 山城旧事 not updated since

        row(0).performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        assertEquals("101", player.getStringExtra("bookId"))

        // tv_bookrack_state is clicked before the delete icon of row 1 is used.
        mine.findViewById<View>(R.id.tv_bookrack_state).performClick()
        row(1).findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deletion does not finish with the click, so the test polls until book 104 has no
        // history; the shelf then holds one row.
        waitUntil { runBlocking { db.dbListenHistoryDao().getLastListenHistoryByBookId("104") } == null }
        assertEquals(1, shelf.adapter!!.itemCount)
        assertNull(runBlocking { db.dbListenHistoryDao().getLastListenHistoryByBookId("104") })
    }
}
