/*
 * Exercises MainActivity against the stub server. Switching from home to mine hides one fragment
 * and shows the other, and the recommendation dialog's image opens book details. A newer release
 * published on the server brings up an update dialog, and confirming it stores a download id.
 * startApp runs before each test, so every test starts with emptied singletons, a fresh server and
 * a bound MusicService.
 */
package ylts.listen.host.com

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import apistub.ApiStubServer
import com.caltanix.caltanix.idleUntil
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.ui.book.BookDetailsActivity

/** the main screen as WelcomeActivity opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = startApp()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeTabFilledMineTabSwitchesRecommendationOpensDetails() {
        // setup() takes the activity through create, start and resume, so the screen's loading
        // begins here.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // The tabs and the recommendation dialog both load asynchronously, and the clicks below
        // need both.
        idleUntil { tabs.tabCount > 0 && activity.supportFragmentManager.findFragmentByTag("RecommendBookDialog") != null }

        activity.findViewById<View>(R.id.tv_mine).performClick()
        // The home fragment is hidden, not removed, so it is still found by its tag.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("home")!!.isHidden)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("mine")!!.isVisible)

        val recommend = activity.supportFragmentManager.findFragmentByTag("RecommendBookDialog") as DialogFragment
        recommend.requireView().findViewById<View>(R.id.iv_img).performClick()
        // Robolectric records the started intent instead of launching it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BookDetailsActivity::class.java.name, next.component?.className)
        // Any non-empty bookId passes; no particular book is required.
        assertTrue(next.getStringExtra("bookId")!!.isNotEmpty())
    }

    /**
     * Null until an AlertDialog has been shown, which the wait below relies on.
     */
    private fun updateDialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull()

    @Test
    fun updateCheckDownloadsTheNewerReleaseAndKeepsItsId() {
        // One above the running version code, so the server offers a newer release.
        server.publishApk(BuildConfig.VERSION_CODE + 1, "3.2.1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { updateDialog() != null }
        updateDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the click before the stored id is read.
        shadowOf(activity.mainLooper).idle()
        // -1 is the default, returned when no APK_ID was stored.
        assertNotEquals(-1L, UtilSPutil.getInstance(activity).getLong("APK_ID", -1))
    }
}
