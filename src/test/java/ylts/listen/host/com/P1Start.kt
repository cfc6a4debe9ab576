/*
 * Walks a first run from WelcomeActivity to MainActivity and prints the visible text of each
 * screen and dialog, asserting nothing. The privacy and permission dialogs are answered by
 * clicking agree. The intent WelcomeActivity started is replayed into MainActivity, and the Mine
 * tab is printed after the Home tab. The server comes from startApp and is stopped in finally.
 */
package ylts.listen.host.com

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.caltanix.caltanix.idleUntil
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * P1's start (not a test; surefire's default includes skip it): starts the API stand-in, points the
 * app at it and runs BaseApplication + WelcomeActivity as a user's first run does (agree to the
 * privacy and storage dialogs) on to MainActivity, printing what each screen shows.
 * Run: mvn -B -o test -Dtest=P1Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class P1Start {

    @Test
    fun start() {
        val server = startApp()
        // finally stops the server even when a cast or a wait below throws.
        try {
            // Granted up front so that agreeing in the permissions dialog moves on to
            // MainActivity.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            val privacy = welcome.supportFragmentManager.findFragmentByTag("PrivacyDialog") as DialogFragment
            show("WelcomeActivity: privacy dialog", privacy.requireView())
            privacy.requireView().findViewById<View>(R.id.tv_btn_agree).performClick()
            // Agreeing posts the next step; idling lets the permissions dialog appear before it is
            // looked up by tag.
            shadowOf(welcome.mainLooper).idle()
            val permissions = welcome.supportFragmentManager.findFragmentByTag("PermissionsDialog") as DialogFragment
            show("WelcomeActivity: storage permission dialog", permissions.requireView())
            permissions.requireView().findViewById<View>(R.id.tv_btn_agree).performClick()

            // Builds MainActivity from the intent WelcomeActivity started, extras included.
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
            val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
            // The tabs come from a network answer, so printing waits for them.
            idleUntil { tabs.tabCount > 0 }
            show(main, "MainActivity: Home tab")
            // The recommendation dialog may not be there yet, so it is printed only if present.
            main.supportFragmentManager.findFragmentByTag("RecommendBookDialog")?.let {
                show("MainActivity: recommendation dialog", (it as DialogFragment).requireView())
            }
            main.findViewById<View>(R.id.tv_mine).performClick()
            // Idled so the tab switch takes effect before printing.
            shadowOf(main.mainLooper).idle()
            show(main, "MainActivity: Mine tab")
        } finally {
            server.stop()
        }
    }

    private fun show(activity: Activity, title: String) = show(title, activity.window.decorView)

    /**
     * Depth-first walk from root. A view that is not VISIBLE hides its whole subtree, and every
     * TextView with non-blank text, buttons included, prints on its own indented line.
     */
    private fun show(title: String, root: View) {
        println("== $title")
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
    }
}
