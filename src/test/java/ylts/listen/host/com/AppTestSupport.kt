package ylts.listen.host.com

import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import apistub.ApiStubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.player.MusicService
import ylts.listen.host.com.player.MusicServiceConnectHelper

/**
 * What a P1 screen test needs around the app: a fresh process (Robolectric gives each test a new
 * Application, so the app's process-wide singletons start empty again), the API stand-in with
 * `api.base` pointing at it, and MusicService hosted for the screens' media browser as Android
 * hosts a bound service. Returns the stand-in; stop it after the test.
 */
fun startApp(): ApiStubServer {
    for ((owner, field) in listOf(UtilSPutil::class.java to "instance", MusicServiceConnectHelper::class.java to "instance")) {
        owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
    UserManager.mUserResult = null
    val server = ApiStubServer().start(0)
    System.setProperty("api.base", server.baseUrl())
    val app = RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(MusicService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java),
        service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
    return server
}
