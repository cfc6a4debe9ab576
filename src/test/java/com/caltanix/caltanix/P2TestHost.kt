package com.caltanix.caltanix

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.session.MediaSessionService
import com.caltanix.caltanix.download.DownloadService
import com.caltanix.caltanix.player.MusicService
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Runs the main looper (and lets other threads work) until done() holds, for at most 15 s. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    // Gives up after 15 s; the assert below then fails the test instead of returning quietly.
    while (!done() && System.currentTimeMillis() < deadline) {
        // Runs the paused main looper forward 10 ms, then sleeps 10 ms of real time so background
        // threads can work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    assertTrue(done())
}

/** The MusicService the last launchMainActivity hosted. */
private var hostedMusicService: ServiceController<MusicService>? = null

/**
 * Hosts MusicService for the media3 controller's bind and DownloadService for MainActivity's bind as Android
 * would, then launches MainActivity.
 * The service an earlier test hosted is destroyed first, so media3 frees its session id (its player
 * then fails to unregister from that test's finished application, which is of no matter here).
 */
fun launchMainActivity(): MainActivity {
    // runCatching swallows the failure described above.
    runCatching { hostedMusicService?.destroy() }
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(MediaSessionService.SERVICE_INTERFACE)
    val service = Robolectric.buildService(MusicService::class.java, intent).create()
    hostedMusicService = service
    // Binding by component name returns this instance's binder, so the media controller connects
    // to it.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), service.get().onBind(intent))
    val download = Robolectric.buildService(DownloadService::class.java).create().get()
    val downloadIntent = Intent(app, DownloadService::class.java)
    // DownloadService is matched by its explicit intent.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(downloadIntent, downloadIntent.component, download.onBind(downloadIntent))
    // setup drives the activity through create, start and resume.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Calls method on channel as Dart would and returns what the Android side answered ("notImplemented" if it did not);
 * with await, runs the main looper until the answer is there.
 */
fun callFromDart(activity: MainActivity, channel: String, method: String, arguments: Any?, await: Boolean = false): Any? {
    // This value is kept when the Android side answers notImplemented.
    var answer: Any? = "notImplemented"
    var answered = false
    MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, channel).invokeMethod(method, arguments, object : MethodChannel.Result {
        override fun success(result: Any?) { answer = result; answered = true }
        // Errors are returned as "error <message>" rather than thrown.
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorMessage"; answered = true }
        override fun notImplemented() { answered = true }
    })
    // Without await the default value may be returned before an answer arrives.
    if (await) idleUntil { answered }
    return answer
}

/** Collects what the Android side invokes on channel, as a Dart handler would receive it. */
fun dartCalls(activity: MainActivity, channel: String): MutableList<Pair<String, Any?>> {
    val calls = mutableListOf<Pair<String, Any?>>()
    MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, channel)
        .setMethodCallHandler { call, result -> calls += call.method to call.arguments; result.success(null) }
    return calls
}
