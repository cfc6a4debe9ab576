/*
 * Exercises the settings screen under Robolectric against the in-process API server, first logged
 * out, then logged in. Logged out, the logout row is hidden and feedback leads to login; logged
 * in, feedback is validated and submitted. The deletion test checks four effects together: the
 * local login is cleared, exactly one MessageEvent goes out on the default EventBus, the local
 * listen history empties and the server no longer accepts the old token.
 */
package ylts.listen.host.com.ui.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ylts.listen.host.com.R
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.WebActivity
import ylts.listen.host.com.ui.login.LoginActivity

/** settings, about, feedback, legal pages and account deletion, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * Each test method gets a new instance and so a freshly started app and server.
     */
    private val session = StandInSession()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Closes opened screens, clears api.base and stops the server after each test.
     */
    @After
    fun tearDown() = session.stop()

    @Test
    fun pagesAboutAndFeedbackBehindTheLogin() {
        // No user is stored yet, so the screen hides the logout row.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.GONE, settings.findViewById<View>(R.id.ll_logout).visibility)
        settings.findViewById<View>(R.id.tv_falv).performClick()
        // nextStartedActivity returns and removes the intent the click started, so each later
        // check sees only its own click.
        val page = shadowOf(settings).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertEquals("法律申明", page.getStringExtra("title"))
        settings.findViewById<View>(R.id.tv_feedback).performClick()
        // Feedback needs a login, so without one the click opens the login screen instead.
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        settings.findViewById<View>(R.id.tv_about).performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("版本 3.2.0", about.findViewById<TextView>(R.id.tv_version).text.toString())

        // The session logs in on the server with the SMS code it issued and stores the user
        // locally, after the settings screen was built. The next click shows that the screen reads
        // the login state at click time.
        session.login(app, "13900000001")
        settings.findViewById<View>(R.id.tv_feedback).performClick()
        assertEquals(FeedBackActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        // An empty box is refused on the screen with a toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        feedback.findViewById<EditText>(R.id.et_content).setText("希望增加夜间模式")
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        // The submit answer arrives asynchronously; the screen toasts the server's message and
        // closes, so the test waits for finishing before reading the toast.
        waitUntil { feedback.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun accountDeletionClearsHistoryAndLogin() {
        val user = session.login(app, "13900000002")
        // A handle on the app's database, used to seed the listen history and later read it back.
        val db = DBModule().provideDb(app)
        runBlocking {
            // One history row is stored so that its removal on deletion can be observed.
            db.dbListenHistoryDao().savePlayHistory(DBListenHistory(1, 2, "101", "1010001", 1, "雾港夜话", "第1集", "林间声", "", "", 1, 1))
        }
        val events = mutableListOf<Int>()
        // The anonymous subscriber records the event code of every MessageEvent posted while it is
        // registered.
        val subscriber = object { @Subscribe fun on(e: MessageEvent) { events += e.event } }
        EventBus.getDefault().register(subscriber)

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val logout = settings.findViewById<View>(R.id.ll_logout)
        logout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The row hides only after the deletion call has finished, so the test polls for it.
        waitUntil { logout.visibility == View.GONE }
        // The default EventBus is shared by the whole process, so the subscriber is removed before
        // other code can post to it.
        EventBus.getDefault().unregister(subscriber)

        assertFalse(UserManager.isLogin(settings))
        // Exactly one event was posted, carrying the code 6.
        assertEquals(listOf(6), events)
        // The history is cleared asynchronously, so the test polls the DAO until it returns null.
        waitUntil { runBlocking { db.dbListenHistoryDao().getListenHistory() } == null }
        assertNull(runBlocking { db.dbListenHistoryDao().getListenHistory() })
        // The server dropped the account on deletion, so a lookup with the old uid and token finds
        // no user and answers status 999 instead of 0.
        val answer = session.call("GET", "getUserInfo", "uid" to user.uid, "token" to user.token)
        assertTrue(answer["status"].asInt != 0)
    }
}
