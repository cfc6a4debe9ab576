/*
 * Checks that a download-complete broadcast starts an install only when its download id equals the
 * one stored under "APK_ID" through UtilSPutil. The test writes a small file, enqueues a
 * DownloadManager request that targets it, stores the returned id and marks the shadow request
 * successful. It then broadcasts completion first for id + 1 and then for id. Each broadcast is
 * followed by idling the main looper so the receiver has run before started activities are
 * checked.
 */
package ylts.listen.host.com.download.receiver

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ylts.listen.host.com.base.util.UtilSPutil

/** the system's download-complete broadcast installs the APK whose id MainActivity's update check stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApkInstallReceiverTest {

    @Test
    fun downloadComplete_installsTheStoredApk() {
        val app = RuntimeEnvironment.getApplication()
        // The content is irrelevant; the file only has to exist where the request's destination
        // points.
        val apk = File(app.getExternalFilesDir(null), "ylts.apk").apply { writeText("apk") }
        val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse("http://127.0.0.1/ylts.apk")).setDestinationUri(Uri.fromFile(apk))
        val id = manager.enqueue(request)
        UtilSPutil.getInstance(app).setLong("APK_ID", id)
        // Without a successful status, a query for this download would not report it as complete.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL)

        // another download finishing installs nothing; the stored one's completion installs it
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A completion for any other id starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The APK is handed over as a content URI under the app's FileProvider authority.
        assertEquals("ylts.listen.host.com.fileprovider", install.data!!.authority)
    }
}
