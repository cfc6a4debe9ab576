/*
 * Opens host 201 as a logged-in user, waits for its nickname, checks the three tab titles, then
 * follows the host and unfollows it from a second instance. open() builds a fresh activity with
 * the same hostId each time. Because the second instance shows "已关注" from its own load, the follow
 * must have been kept by the server, not just by the first screen.
 */
package ylts.listen.host.com.ui.book

import android.content.Intent
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.ui.mine.StandInSession

/** host page against the API stand-in: details, the three tabs, follow and unfollow kept by the server. */
@RunWith(RobolectricTestRunner::class)
class HostActivityTest {

    private val session = StandInSession()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = session.stop()

    private fun open() = Robolectric.buildActivity(HostActivity::class.java,
        Intent(context, HostActivity::class.java).putExtra("hostId", "201")).setup().get()

    @Test
    fun detailsTabsFollowAndUnfollow() {
        session.login(context, "13900000002")
        val activity = open()
        val nickname = activity.findViewById<TextView>(R.id.tv_nickname)
        // The nickname shows that the host's details have arrived.
        waitUntil { nickname.text.toString() == "林间声" }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("简介", "作品", "礼物"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val focus = activity.findViewById<TextView>(R.id.tv_focus)
        // The test needs this account to start not following host 201, and it ends with the host
        // unfollowed again.
        assertEquals("加关注", focus.text.toString())
        focus.performClick()
        waitUntil { focus.text.toString() == "已关注" }

        val again = open()
        val focusAgain = again.findViewById<TextView>(R.id.tv_focus)
        waitUntil { focusAgain.text.toString() == "已关注" }
        focusAgain.performClick()
        waitUntil { focusAgain.text.toString() == "加关注" }
    }
}
