package com.caltanix.caltanix

import android.app.Activity
import android.app.Application
import android.app.Service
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
import dagger.hilt.android.ActivityRetainedLifecycle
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
}
