/*
 * Checks WelcomeActivity's routes out. On a first run, refusing privacy finishes it with nothing
 * started, while agreeing and then granting storage opens MainActivity and stores the agreement.
 * Later runs go straight to MainActivity while the welcome counter is low, then through the splash
 * ad. Each test starts from startApp's fresh state.
 */
package ylts.listen.host.com

import android.Manifest
import android.view.View
import androidx.fragment.app.DialogFragment
import apistub.ApiStubServer
import com.caltanix.caltanix.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.base.util.UtilSPutil

/** the start through WelcomeActivity, as a user's first and later runs go. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = startApp()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A missing tag fails the test here, since null cannot be cast to DialogFragment.
     */
    private fun dialog(activity: WelcomeActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment

    @Test
    fun firstRunRefusingPrivacyFinishes() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        dialog(activity, "PrivacyDialog").requireView().findViewById<View>(R.id.tv_btn_refuse).performClick()
        // Refusing ends the activity and starts nothing else.
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun firstRunAgreeAsksForStorageThenOpensMain() {
        // Granted before the activity starts, so the permissions dialog's agree can move on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        dialog(activity, "PrivacyDialog").requireView().findViewById<View>(R.id.tv_btn_agree).performClick()
        // The permissions dialog appears only once the work posted by the agree click has run.
        shadowOf(activity.mainLooper).idle()
        dialog(activity, "PermissionsDialog").requireView().findViewById<View>(R.id.tv_btn_agree).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The stored agreement is what lets later runs skip the privacy dialog.
        assertTrue(UtilSPutil.getInstance(activity).getBoolean("privacy_tip_show", false))
    }

    @Test
    fun laterRunsStartPlainThreeTimesThenThroughTheSplashAd() {
        val sp = UtilSPutil.getInstance(RuntimeEnvironment.getApplication())
        // Set directly so this test starts as a later run.
        sp.setBoolean("privacy_tip_show", true)
        // At 2, the next start goes straight to MainActivity and raises the counter.
        sp.setInt("welcome", 2)
        val plain = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(plain).nextStartedActivity.component?.className)
        // 3, one more than the 2 set above.
        assertEquals(3, sp.getInt("welcome", 0))

        // With the counter at 3 the start goes through the splash ad, so finishing is awaited
        // rather than checked at once.
        val withAd = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        idleUntil { withAd.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(withAd).nextStartedActivity.component?.className)
    }
}
