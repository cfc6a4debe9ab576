/*
 * Checks three screens of the mine section against a StandInSession's server: the message list and
 * the visit time it saves, the spending and top-up records after a sign-in and a chapter purchase,
 * and the user info screen with its sex choice dialog. rowText lays out a list and reads one text
 * view of a row. Record and user tests log in first; the message list opens without a login.
 */
package ylts.listen.host.com.ui.mine

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.base.util.UtilSPutil

/** lists of the mine tab against the API stand-in: messages, records, user info. */
@RunWith(RobolectricTestRunner::class)
class MineListsTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = session.stop()

    /**
     * Measures and lays out before each lookup, so the asked row is bound when it is read.
     */
    private fun RecyclerView.rowText(position: Int, id: Int): String {
        measure(0, 0)
        layout(0, 0, 1080, 5000)
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun messagesListNewestFirstAndMarkTheVisit() {
        // Messages load without a login.
        val activity = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter != null }

        assertEquals(2 + 1, list.adapter!!.itemCount) // two messages and the footer
        assertEquals("新书上线", list.rowText(0, R.id.tv_title))
        // Opening the list stores a visit time above zero; HomeFragmentTest sets this key to -1 so
        // that messages count as unread.
        assertTrue(UtilSPutil.getInstance(activity).getLong("messageTime", -1) > 0)
    }

    @Test
    fun recordsShowSpendingAndTopUps() {
        val user = session.login(context, "13900000001")
        // Signing in gives 20 coins and buying chapter 1010011 costs 5, the two records checked
        // below.
        session.call("POST", "sign", "uid" to user.uid, "device" to "1")
        session.call("POST", "buyChapter", "uid" to user.uid, "chapterId" to "1010011")

        val activity = Robolectric.buildActivity(MoneyRecordActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals("消费记录", tabs.getTabAt(0)!!.text)
        // A var, because it is replaced with the second tab's list.
        var list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter != null }
        assertEquals("-5月亮币", list.rowText(0, R.id.tv_price))

        tabs.getTabAt(1)!!.select()
        waitUntil {
            // Each tab has its own fragment; the second, at index 1, lists top-ups.
            list = activity.supportFragmentManager.fragments[1].requireView().findViewById(R.id.recycler_view)
            list.adapter != null
        }
        assertEquals("签到奖励", list.rowText(0, R.id.tv_desc))
        // The sign-in reward shows as a top-up of 20 coins.
        assertEquals("+20月亮币", list.rowText(0, R.id.tv_price))
    }

    @Test
    fun userInfoShowsTheUserAndSavesTheSexChoice() {
        session.login(context, "13900000002")
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        assertEquals("听友乙", activity.findViewById<TextView>(R.id.tv_nickname).text.toString())

        activity.findViewById<android.view.View>(R.id.rl_sex).performClick()
        // The choice is made inside the dialog that the rl_sex click opens.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.rl_women).performClick()
        val sex = activity.findViewById<TextView>(R.id.tv_sex)
        // The sex text changes only after the save completes, followed by a toast confirming it.
        waitUntil { sex.text == "女" }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
    }
}
