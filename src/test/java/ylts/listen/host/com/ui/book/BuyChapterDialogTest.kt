/*
 * Tests the buy dialog that a tap on a locked chapter opens: buying this chapter, the next ten,
 * the whole book or a host's listen card, the page link, and each path that ends in MoneyActivity.
 * openDialog logs in, opens the chapters tab, taps a row and stores activity, tab and dialog in
 * the lateinit fields. pay and unlocked read those fields, so each test must set them first,
 * through openDialog or by hand as the page test does. A purchase shows up as new positions in
 * unlocked, which lists the chapters whose chapterUrl is non-empty.
 */
package ylts.listen.host.com.ui.book

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.mine.MoneyActivity
import ylts.listen.host.com.ui.mine.StandInSession

/** the buy-chapter dialog as a locked chapter of the chapters tab opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class BuyChapterDialogTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        session.stop()
    }

    /**
     * These are set by openDialog, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: BookDetailsActivity
    private lateinit var tab: View
    private lateinit var dialog: View

    /** Logs [phone] in, opens [bookId]'s chapters and taps the locked chapter at [index]; answers the dialog's options. */
    private fun openDialog(phone: String, bookId: String, index: Int): RecyclerView {
        session.login(context, phone)
        // openChaptersTab returns a pair with the details activity first and the chapters tab view
        // second.
        openChaptersTab(bookId, session.opened).let { activity = it.first; tab = it.second }
        tab.findViewById<RecyclerView>(R.id.recycler_view).row(index).performClick()
        dialog = activity.dialogView("BuyChapterDialog")
        val options = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        // The option rows don't exist until the adapter is set, so returning earlier would let
        // callers tap rows that aren't there.
        waitUntil { options.adapter != null }
        return options
    }

    private fun pay() = dialog.findViewById<TextView>(R.id.btn_pay).performClick()

    /**
     * The tests compare this to ascending ranges, so it relies on tab.chapters() returning rows in
     * position order.
     */
    private fun unlocked() = tab.chapters().filter { it.chapterUrl.isNotEmpty() }.map { it.position }

    @Test
    fun thisChapter() {
        openDialog("13900000001", "101", 10)
        pay() // 本集 is chosen when the dialog opens
        // Both parts are needed, because the toast can show before the tab has reloaded its
        // chapters.
        waitUntil { ShadowToast.showedToast("购买成功") && 11 in unlocked() }
        // Row index 10 is position 11, and buying only that chapter leaves exactly positions 1 to
        // 11 open.
        assertEquals((1..11).toList(), unlocked())
    }

    @Test
    fun nextTenChapters() {
        val options = openDialog("13900000001", "101", 10)
        // Option row 2 is the next-ten choice, and its total is what the next line checks.
        options.row(2).performClick()
        assertEquals("50.0月亮币", dialog.findViewById<TextView>(R.id.tv_total_price).text.toString())
        pay()
        waitUntil { 11 in unlocked() }
        // Ten chapters from 11 reach 20, and with 1 to 10 already open that gives 1..20, less 14.
        assertEquals((1..20).filter { it != 14 }, unlocked()) // 第14集 opens by an ad alone
    }

    @Test
    fun wholeBook() {
        val options = openDialog("13900000001", "101", 10)
        // Option row 0 is the whole book.
        options.row(0).performClick()
        assertEquals("300月亮币", dialog.findViewById<TextView>(R.id.tv_total_price).text.toString())
        pay()
        // The tab holds only its first page of 50 chapters, so 50 unlocked means every loaded row
        // is open.
        waitUntil { unlocked().size == 50 }
    }

    @Test
    fun listenCardOfTheHost() {
        val options = openDialog("13900000001", "103", 3) // 星河邮差: its host's listen card opens every chapter
        assertEquals("主播", options.row(3).label())
        options.row(3).performClick()
        val cards = activity.dialogView("BuyCardDialog")
        assertEquals("购买主播-林间声的听书卡", cards.findViewById<TextView>(R.id.tv_title).text.toString())
        cards.findViewById<View>(R.id.btn_pay).performClick() // the month card, chosen first
        // Book 103's tab holds 40 chapters, and the card must open all of them.
        waitUntil { unlocked().size == 40 }
        // Buying the card also closes the chapter dialog, so its tag no longer finds a fragment.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("BuyChapterDialog"))
    }

    @Test
    fun listenCardWithTooFewCoinsSendsToTheWallet() {
        // This account can't afford the card, so the pay button reads as a top-up link and opens
        // the wallet instead of paying.
        val options = openDialog("13900000002", "103", 3)
        options.row(3).performClick()
        val cards = activity.dialogView("BuyCardDialog")
        val pay = cards.findViewById<TextView>(R.id.btn_pay)
        assertEquals("余额不足，点击充值", pay.text.toString())
        pay.performClick()
        assertEquals(MoneyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Fewer than 40 open chapters shows that no card was bought.
        assertTrue(unlocked().size < 40)
    }

    @Test
    fun pickOpensTheChapterBuyScreenAtTheChaptersPage() {
        session.login(context, "13900000001")
        openChaptersTab("101", session.opened).let { activity = it.first; tab = it.second }
        val list = tab.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolling to the end loads the tab's next page, and 100 rows means page 2 has come in.
        // The page sent must then come from the tapped row, not from the last page loaded.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil { tab.chapters().size == 100 }
        list.row(49).performClick() // 第50集, the last of page 1
        dialog = activity.dialogView("BuyChapterDialog")
        val options = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { options.adapter != null }
        options.row(4).performClick() // 自己选
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ChapterBuyActivity::class.java.name, started.component?.className)
        assertEquals("101", started.getStringExtra("bookId"))
        // The default of 0 makes this fail if no page extra was sent.
        assertEquals(1, started.getIntExtra("page", 0))
    }

    @Test
    fun noCoinsSendsToTheWallet() {
        openDialog("13900000002", "101", 10)
        assertEquals("余额不足，点击充值", dialog.findViewById<TextView>(R.id.btn_pay).text.toString())
        pay()
        assertEquals(MoneyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun serverRefusingForLowBalanceSendsToTheWallet() {
        val options = openDialog("13900000001", "101", 10)
        // the coins go elsewhere after the dialog showed 500
        for (book in listOf("102", "105")) session.call("POST", "buyBook", "bookId" to book, "uid" to "10001")
        // The dialog still judges by the balance it showed, so choosing the whole book keeps the
        // "支付月亮币" button and lets the request go to the server.
        options.row(0).performClick()
        assertEquals("支付月亮币", dialog.findViewById<TextView>(R.id.btn_pay).text.toString())
        pay()
        // This toast comes from the server's refusal, and the wallet opens after it.
        waitUntil { ShadowToast.showedToast("余额不足，请充值") }
        assertEquals(MoneyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Fewer than 50 open chapters shows that the refused purchase unlocked nothing.
        assertTrue(unlocked().size < 50)
    }
}
