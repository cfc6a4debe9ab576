package com.caltanix.caltanix

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.caltanix.caltanix.api.ApiModule
import ylts.listen.host.com.api.AppExecutors
import com.caltanix.caltanix.db.DBModule
import com.caltanix.caltanix.repository.MusicRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewModelTest {

    // K7: search keys are saved once per key and listed newest first
    @Test
    fun searchKeysAreSavedOncePerKeyNewestFirst() = runBlocking {
        val db = DBModule().provideDb(RuntimeEnvironment.getApplication())
        val api = ApiModule.provideApiService(ApiModule.provideRetrofit(ApiModule.provideOkHttpClient(), ApiModule.provideBaseUrl()))
        val viewModel = MainViewModel(
            MainRepository(api, db.dbBookDao(), db.dbListenHistoryDao(), db.dbBookSpeedDao(),
                db.dbSkipHeaderFooterDao(), db.dbBookChapterDao(), db.dbSearchHistoryDao()),
            MusicRepository(AppExecutors(), api, db.dbBookDao(), db.dbListenHistoryDao(), db.dbBookSpeedDao(),
                db.dbSkipHeaderFooterDao(), db.dbBookChapterDao()))
        viewModel.saveSearchKey("三国")
        Thread.sleep(5)
        viewModel.saveSearchKey("水浒")
        Thread.sleep(5)
        viewModel.saveSearchKey("三国")
        assertEquals(listOf("三国", "水浒"), viewModel.getSearchKeyList().map { it.searchKey })
        db.close()
    }
}
