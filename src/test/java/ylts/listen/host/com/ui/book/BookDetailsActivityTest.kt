package ylts.listen.host.com.ui.book

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.mine.StandInSession

/** J6 book details against the API stand-in: the header, the three tabs, collect and uncollect. */
@RunWith(RobolectricTestRunner::class)
class BookDetailsActivityTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = session.stop()

    @Test
    fun headerTabsAndCollect() {
        session.login(context, "13900000001")
        val intent = Intent(context, BookDetailsActivity::class.java).putExtra("bookId", "101")
        val activity = Robolectric.buildActivity(BookDetailsActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.tv_book_title)
        waitUntil { title.text.toString() == "雾港夜话" }
        assertEquals("分类：悬疑", activity.findViewById<TextView>(R.id.tv_price_state).text.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("简介", "章节", "推荐"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val collect = activity.findViewById<ImageView>(R.id.iv_collect)
        assertEquals(2, collect.tag)
        collect.performClick()
        waitUntil { collect.tag == 1 }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        collect.performClick()
        waitUntil { collect.tag == 2 }
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast())
    }
}
