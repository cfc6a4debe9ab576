package ylts.listen.host.com.ui.mine

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import apistub.ApiStubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.player.MusicService

/** The API stand-in for a screen test; `api.base` points the app at it. */
class StandInSession {
    val server: ApiStubServer = ApiStubServer().start(0)
    private val http = OkHttpClient()

    init {
        System.setProperty("api.base", server.baseUrl())
    }

    fun stop() {
        System.clearProperty("api.base")
        server.stop()
    }

    /** Calls a P1 endpoint as the app's other screens would and answers its `data`. */
    fun call(method: String, name: String, vararg params: Pair<String, String>): JsonObject {
        val query = params.joinToString("&") { "${it.first}=${it.second}" }
        val request = Request.Builder().url("${server.baseUrl()}/v4/api/$name?$query")
            .method(method, if (method == "POST") ByteArray(0).toRequestBody() else null).build()
        http.newCall(request).execute().use { return Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
    }

    /** Logs the phone in on the stand-in with the SMS code it issued, and keeps the user as the app does. */
    fun login(context: Context, phone: String): UserResult {
        call("GET", "sendSms", "phone" to phone)
        val answer = call("POST", "login", "phone" to phone, "code" to server.lastSmsCode(phone), "type" to "1")
        val user = Gson().fromJson(answer["data"], UserResult::class.java)
        UserManager.setUserResult(context, user)
        return user
    }

    /** Hosts MusicService for the player screens' media browser, as Android binds it. */
    fun hostMusicService(app: Application) {
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
    }
}
