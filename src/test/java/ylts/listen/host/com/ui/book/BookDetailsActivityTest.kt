/*
 * Tests the book details screen through StandInSession: the header and tab titles, collecting and
 * uncollecting, the share sheet, buying the whole book without enough coins, and the mini-player
 * bar. open() starts the screen and returns once the title is filled. The mini-player test runs
 * with player shadows and ClockAudioTrack. It writes a downloaded 第3集 file with its Room row and a
 * history entry, then starts playback from the chapters tab and waits with playUntil until the bar
 * shows.
 */
package ylts.listen.host.com.ui.book

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.common.dialog.ShareDialog
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.player.ClockAudioTrack
import ylts.listen.host.com.player.ClockAudioTrack.Companion.playUntil
import ylts.listen.host.com.player.ControllerRouteShadow
import ylts.listen.host.com.player.SessionRouteShadow
import ylts.listen.host.com.player.TransportRouteShadow
import ylts.listen.host.com.ui.mine.MoneyActivity
import ylts.listen.host.com.ui.mine.StandInSession
import ylts.listen.host.com.writeDownloadedChapter

/** book details against the API stand-in: the header, the three tabs, collect and uncollect, share,
 *  buying the whole book, the mini-player bar. */
@RunWith(RobolectricTestRunner::class)
class BookDetailsActivityTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        session.stop()
    }

    private fun open(bookId: String): BookDetailsActivity {
        val intent = Intent(context, BookDetailsActivity::class.java).putExtra("bookId", bookId)
        val activity = session.open(BookDetailsActivity::class.java, intent)
        waitUntil { activity.findViewById<TextView>(R.id.tv_book_title).text.isNotEmpty() }
        return activity
    }

    @Test
    fun headerTabsAndCollect() {
        session.login(context, "13900000001")
        val activity = open("101")
        val title = activity.findViewById<TextView>(R.id.tv_book_title)
        waitUntil { title.text.toString() == "雾港夜话" }
        assertEquals("分类：悬疑", activity.findViewById<TextView>(R.id.tv_price_state).text.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("简介", "章节", "推荐"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val collect = activity.findViewById<ImageView>(R.id.iv_collect)
        // The icon's tag holds the collect state: 2 before collecting and 1 after, flipping back
        // on the second click.
        assertEquals(2, collect.tag)
        collect.performClick()
        waitUntil { collect.tag == 1 }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        collect.performClick()
        waitUntil { collect.tag == 2 }
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSheetSharesTheBooksPage() {
        val activity = open("101")
        activity.findViewById<View>(R.id.iv_share).performClick()
        val sheet = ShadowDialog.getShownDialogs().filterIsInstance<ShareDialog>().single()
        // The sheet's private mResult field is read by reflection, and the share buttons are
        // clicked only once it is set.
        waitUntil { ShareDialog::class.java.getDeclaredField("mResult").apply { isAccessible = true }.get(sheet) != null }
        sheet.findViewById<View>(R.id.ll_wx).performClick()
        waitUntil { ShadowToast.showedToast("分享取消") } // the share stand-in reaches no WeChat
        sheet.findViewById<View>(R.id.tv_cancle).performClick()
        assertEquals(false, sheet.isShowing)
    }

    @Test
    fun buyingTheWholeBookWithTooFewCoinsOpensTheWallet() {
        // This user, unlike 13900000001, lacks the 300 coins the book costs, so confirming leads
        // to the wallet.
        session.login(context, "13900000002")
        val activity = open("101")
        activity.findViewById<View>(R.id.tv_buy_book).performClick()
        waitUntil { ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        val confirm = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        assertEquals("购买此书需要花费300月亮币", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The wallet starts only after the confirm is handled, so the test waits for a started
        // activity before reading it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MoneyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** 第3集 downloaded: its row in state 4 and two minutes of WAV encrypted as DownloadManager writes it. */
    private fun downloadedThirdChapter() {
        writeDownloadedChapter("1010003", 120)
        val chapter = DBChapter("101", "1010003", "第3集", "", 0, "5", 0, 0, "2026", 4, "雾港夜话", "img", "林间声", "300", 3, 1, 0, 1)
        runBlocking { DBModule().provideDb(context as Application).dbChapterDao().insert(chapter) }
    }

    @Test
    @Config(shadows = [SessionRouteShadow::class, ControllerRouteShadow::class, TransportRouteShadow::class, ClockAudioTrack::class])
    fun miniPlayerShowsOnceTheLastListenedChapterPlays() {
        downloadedThirdChapter()
        // History points at 第3集 of book 101, the chapter written just above.
        val history = DBListenHistory(1000, 2000, "101", "1010003", 3, "雾港夜话", "第3集", "主播", "", "", 1L, 1)
        runBlocking { DBModule().provideDb(context as Application).dbListenHistoryDao().savePlayHistory(history) }
        val (activity, tab) = openChaptersTab("101", session.opened)
        val bar = activity.findViewById<View>(R.id.rl_bottom_player)
        // Nothing plays yet, so the bar is hidden.
        assertEquals(View.GONE, bar.visibility)
        tab.findViewById<View>(R.id.tv_play_control).performClick() // 开始播放 resumes the history entry
        playUntil { bar.visibility == View.VISIBLE }
        assertEquals("1010003", activity.currentPlayChapter?.chapterId)
        bar.performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component?.className)
        // The bar opens PlayerActivity for the book that is playing.
        assertEquals("101", player.getStringExtra("bookId"))

        // another book's details show the playing book in the bar, and the bar opens the player for that book
        val other = open("102")
        // A second details screen, for book 102, shares the same playback.
        val otherBar = other.findViewById<View>(R.id.rl_bottom_player)
        playUntil { otherBar.visibility == View.VISIBLE }
        otherBar.performClick()
        // The bar passes bookId 101, the playing book, not 102.
        assertEquals("101", shadowOf(other).nextStartedActivity.getStringExtra("bookId"))
    }
}
