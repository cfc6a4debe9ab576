/*
 * Application for the service tests that hands the Hilt-generated service bases a component from
 * generatedComponent(). The builder ignores which service asks and always returns the same
 * injector, which assigns the repository fields of MusicService and DownLoadService by hand. The
 * database and the ApiService are built lazily from the real DBModule and ApiModule and are shared
 * by every injection. Because the ApiService is built on the first MusicService injection,
 * "api.base" must be set before then.
 */
package ylts.listen.host.com.player

import android.app.Application
import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import ylts.listen.host.com.api.ApiModule
import ylts.listen.host.com.db.DBModule
import ylts.listen.host.com.download.DownLoadService
import ylts.listen.host.com.download.DownLoadService_GeneratedInjector
import ylts.listen.host.com.download.DownloadRepository
import ylts.listen.host.com.repository.MusicRepository

/**
 * Until BaseApplication's component is wired, this application hands the services' Hilt bases a
 * service component that injects the repositories the checked-in component would build, from the
 * real DBModule and ApiModule (api.base points at the API stand-in).
 */
class ServiceTestApp : Application(), GeneratedComponentManager<Any> {

    /**
     * Public so that tests read and seed the same database the injected repositories use.
     */
    val db by lazy { DBModule().provideDb(this) }

    private val api by lazy {
        ApiModule.provideApiService(ApiModule.provideRetrofit(ApiModule.provideOkHttpClient(), ApiModule.provideBaseUrl()))
    }

    /**
     * A single object acting as the service component and both generated injectors, so the cast
     * the Hilt bases make on the built component succeeds.
     */
    private val injector = object : ServiceComponent, MusicService_GeneratedInjector, DownLoadService_GeneratedInjector {
        override fun injectMusicService(musicService: MusicService) {
            musicService.musicRepository = MusicRepository(api, db.dbChapterDao(), db.dbListenHistoryDao())
        }

        override fun injectDownLoadService(downLoadService: DownLoadService) {
            downLoadService.downloadRepository = DownloadRepository(db.dbChapterDao(), db.dbTempChapterDao())
        }
    }

    override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            // The service argument is ignored; every service gets the same injector.
            override fun service(service: Service): ServiceComponentBuilder = this
            override fun build(): ServiceComponent = injector
        }
    }
}
