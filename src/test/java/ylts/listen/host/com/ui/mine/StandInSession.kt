package ylts.listen.host.com.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import apistub.ApiStubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.startApp

/** The app started around a screen test ([startApp]) and calls on its API stand-in. */
class StandInSession {
    val server: ApiStubServer = startApp()
    private val http = OkHttpClient()

    /** The screens a test opened, closed by [stop] as Android closes them on leaving, so their fragments let go of the EventBus. */
    val opened = mutableListOf<ActivityController<*>>()

    fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    fun stop() {
        // Newest first, as a back stack unwinds.
        opened.reversed().forEach { it.close() }
        // Cleared so the next test does not send requests to this stopped server.
        System.clearProperty("api.base")
        server.stop()
    }

    /** Calls a P1 endpoint as the app's other screens would and answers its `data`. */
    fun call(method: String, name: String, vararg params: Pair<String, String>): JsonObject {
        // Values are not encoded, so they must not contain & or =.
        val query = params.joinToString("&") { "${it.first}=${it.second}" }
        val request = Request.Builder().url("${server.baseUrl()}/v4/api/$name?$query")
            .method(method, if (method == "POST") ByteArray(0).toRequestBody() else null).build()
        // Returns the whole answer, status included, not only data.
        http.newCall(request).execute().use { return Gson().fromJson(it.body!!.string(), JsonObject::class.java) }
    }

    /** Logs the phone in on the stand-in with the SMS code it issued, and keeps the user as the app does. */
    fun login(context: Context, phone: String): UserResult {
        call("GET", "sendSms", "phone" to phone)
        // The server drops a code once a login uses it, so each login asks for a fresh one.
        val answer = call("POST", "login", "phone" to phone, "code" to server.lastSmsCode(phone), "type" to "1")
        val user = Gson().fromJson(answer["data"], UserResult::class.java)
        UserManager.setUserResult(context, user)
        return user
    }
}
