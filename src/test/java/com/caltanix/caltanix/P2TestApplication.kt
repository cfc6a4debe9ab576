package com.caltanix.caltanix

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.caltanix.caltanix.api.ApiModule
import com.caltanix.caltanix.db.DBModule
import com.caltanix.caltanix.download.DownloadRepository_Factory
import com.caltanix.caltanix.download.DownloadService
import com.caltanix.caltanix.download.DownloadService_GeneratedInjector
import com.caltanix.caltanix.download.DownloadService_MembersInjector
import com.caltanix.caltanix.player.MusicService
import com.caltanix.caltanix.player.MusicService_GeneratedInjector
import com.caltanix.caltanix.player.MusicService_MembersInjector
import com.caltanix.caltanix.repository.MusicRepository_Factory
import androidx.media3.session.MediaSessionService
import dagger.hilt.android.ActivityRetainedLifecycle
import io.flutter.plugin.common.MethodChannel
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import ylts.listen.host.com.api.AppExecutors

/**
 * The application P2's tests and start run in while P1's BaseApplication and its component are
 * outside the build: P2's part of that component (its modules, factories and members injectors)
 * behind the entry points Hilt's component managers look up.
 */
class P2TestApplication : Application(), GeneratedComponentManager<Any> {
    private val db by lazy { DBModule().provideDb(this) }
    private val apiService by lazy {
        ApiModule.provideApiService(ApiModule.provideRetrofit(ApiModule.provideOkHttpClient(), ApiModule.provideBaseUrl()))
    }
    private val appExecutors by lazy { AppExecutors() }

    private fun musicRepository() = MusicRepository_Factory.newInstance(appExecutors, apiService, db.dbBookDao(),
        db.dbListenHistoryDao(), db.dbBookSpeedDao(), db.dbSkipHeaderFooterDao(), db.dbBookChapterDao())

    private fun mainRepository() = MainRepository_Factory.newInstance(apiService, db.dbBookDao(), db.dbListenHistoryDao(),
        db.dbBookSpeedDao(), db.dbSkipHeaderFooterDao(), db.dbBookChapterDao(), db.dbSearchHistoryDao())

    private val singletonC = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
        override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
            override fun service(service: Service) = this
            override fun build(): ServiceComponent = ServiceC()
        }

        override fun retainedComponentBuilder() = ActivityRetainedComponentBuilder { ActivityRetainedC() }
    }

    inner class ServiceC : ServiceComponent, GeneratedComponent, DownloadService_GeneratedInjector, MusicService_GeneratedInjector {
        override fun injectDownloadService(downloadService: DownloadService) = DownloadService_MembersInjector
            .injectDownloadRepository(downloadService, DownloadRepository_Factory.newInstance(db.dbBookChapterDao()))

        override fun injectMusicService(musicService: MusicService) =
            MusicService_MembersInjector.injectMusicRepository(musicService, musicRepository())
    }

    inner class ActivityRetainedC : ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private val lifecycle = (ActivityRetainedComponentManager_Lifecycle_Factory.create() as dagger.internal.Factory<*>).get() as ActivityRetainedLifecycle

        override fun getActivityRetainedLifecycle() = lifecycle

        override fun activityComponentBuilder() = object : ActivityComponentBuilder {
            override fun activity(activity: Activity) = this
            override fun build(): ActivityComponent = ActivityC()
        }
    }

    inner class ActivityC : ActivityComponent, GeneratedComponent, MainActivity_GeneratedInjector {
        override fun injectMainActivity(mainActivity: MainActivity) = MainActivity_MembersInjector.injectMainViewModelProvider(
            mainActivity, MainViewModel_Factory.create({ mainRepository() }, { musicRepository() }))
    }

    override fun generatedComponent(): Any = singletonC

    /** The MusicService launchMainActivity hosts; destroyed with the test so media3 frees its session id. */
    var musicService: ServiceController<MusicService>? = null

    override fun onTerminate() {
        musicService?.destroy()
        super.onTerminate()
    }
}

/** Runs the main looper (and lets other threads work) until done() holds, for at most 15 s. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    assertTrue(done())
}

/** Hosts MusicService for the media3 controller's bind as Android would, then launches MainActivity. */
fun launchMainActivity(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(MediaSessionService.SERVICE_INTERFACE)
    val service = Robolectric.buildService(MusicService::class.java, intent).create()
    (app as P2TestApplication).musicService = service
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), service.get().onBind(intent))
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Calls method on channel as Dart would and returns what the Android side answered ("notImplemented" if it did not). */
fun callFromDart(activity: MainActivity, channel: String, method: String, arguments: Any?): Any? {
    var answer: Any? = "notImplemented"
    MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, channel).invokeMethod(method, arguments, object : MethodChannel.Result {
        override fun success(result: Any?) { answer = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error $errorMessage" }
        override fun notImplemented() {}
    })
    return answer
}

/** Collects what the Android side invokes on channel, as a Dart handler would receive it. */
fun dartCalls(activity: MainActivity, channel: String): MutableList<Pair<String, Any?>> {
    val calls = mutableListOf<Pair<String, Any?>>()
    MethodChannel(activity.flutterEngine!!.dartExecutor.dartSideMessenger, channel)
        .setMethodCallHandler { call, result -> calls += call.method to call.arguments; result.success(null) }
    return calls
}
