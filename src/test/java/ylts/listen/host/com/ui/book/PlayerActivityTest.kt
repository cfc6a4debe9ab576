package ylts.listen.host.com.ui.book

import android.content.Intent
import android.view.View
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.common.dialog.ShareDialog
import ylts.listen.host.com.player.ControllerRouteShadow
import ylts.listen.host.com.ui.book.dialog.GiftDialog
import ylts.listen.host.com.player.SessionRouteShadow
import ylts.listen.host.com.player.TransportRouteShadow
import ylts.listen.host.com.ui.mine.StandInSession

/** J7 the player screen against the API stand-in: gift dialog, gift ranking and share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SessionRouteShadow::class, ControllerRouteShadow::class, TransportRouteShadow::class])
class PlayerActivityTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        session.stop()
    }

    @Test
    fun giftRankingAndShareFromThePlayer() {
        session.login(context, "13900000001")
        // as the bookshelf and the main screen open it for a book
        val intent = Intent(context, PlayerActivity::class.java).putExtra("bookId", "101")
        val player = session.open(PlayerActivity::class.java, intent)

        player.findViewById<View>(R.id.tv_gift).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is GiftDialog }
        val gifts = ShadowDialog.getLatestDialog()
        gifts.findViewById<View>(R.id.iv_add).performClick()
        assertEquals("2", gifts.findViewById<TextView>(R.id.tv_num).text.toString())
        assertEquals("2月亮币", gifts.findViewById<TextView>(R.id.tv_total_price).text.toString()) // 2 x 掌声
        gifts.findViewById<View>(R.id.btn_send).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "感谢打赏" }
        assertEquals(false, gifts.isShowing)

        player.findViewById<View>(R.id.tv_book_gift).performClick()
        val ranking = Robolectric.buildActivity(BookGiftActivity::class.java, shadowOf(player).nextStartedActivity)
            .setup().also { session.opened += it }.get().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { ranking.adapter != null }
        assertEquals(1, ranking.adapter!!.itemCount)
        assertEquals("2", ranking.row(0).findViewById<TextView>(R.id.tv_total).text.toString())

        player.findViewById<View>(R.id.iv_share).performClick()
        val share = ShadowDialog.getShownDialogs().filterIsInstance<ShareDialog>().single()
        // once the share text has come; the share stand-in reaches no app, so the share is cancelled
        waitUntil { share.findViewById<View>(R.id.ll_wx).performClick() && ShadowToast.getTextOfLatestToast() == "分享取消" }
    }
}
