/*
 * Starts WebActivity with "url" and "title" extras. It checks that the title view shows the title
 * and that the WebView's shadow recorded the URL as its last load.
 */
package ylts.listen.host.com.ui

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.R

/** The web page as a banner, the privacy dialog or the settings open it: extras url and title. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun showsTheTitleAndLoadsTheUrl() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("url", "https://www.audioapp.example/private.html").putExtra("title", "隐私政策")
        // setup() runs the activity through create, start and resume, so the load has happened
        // before the assertions.
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://www.audioapp.example/private.html", shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
