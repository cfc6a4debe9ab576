/*
 * Combines local DAO access with network calls for the main screen. Listen history, chapters
 * filtered by status and bulk insertion of temporary download chapters are thin delegates to their
 * DAOs. Recommended books, user info and APK update each use a fresh NetworkBoundResource that
 * stores nothing and reads no local data. The suspend members must be called from a coroutine,
 * while the LiveData members can be observed directly.
 */
package ylts.listen.host.com.repository

import androidx.lifecycle.LiveData
import java.util.HashMap
import javax.inject.Inject
import ylts.listen.host.com.api.AbsentLiveData
import ylts.listen.host.com.api.ApiResponse
import ylts.listen.host.com.api.ApiService
import ylts.listen.host.com.api.AppExecutors
import ylts.listen.host.com.api.NetworkBoundResource
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.bean.RecommendBookResult
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.bean.vo.ApkUpdateVO
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBListenHistoryDao
import ylts.listen.host.com.db.dao.DBTempChapterDao
import ylts.listen.host.com.db.vo.DBTempChapter

class MainRepository @Inject constructor(private val appExecutors: AppExecutors,
                                         private val apiService: ApiService,
                                         private val dbListenHistoryDao: DBListenHistoryDao,
                                         private val dbChapterDao: DBChapterDao,
                                         private val dbTempChapterDao: DBTempChapterDao){

    /**
     * This is a one-shot suspend read. getListenHistoryLiveData is the observable form for callers
     * that cannot suspend.
     */
    suspend fun getListenHistory() = dbListenHistoryDao.getListenHistory()
    fun getListenHistoryLiveData() = dbListenHistoryDao.getListenHistoryLiveData()

    /**
     * The status list goes to the DAO unchanged; this method does no filtering of its own.
     */
    suspend fun getDBChapterListByStatus(list: List<Int>) = dbChapterDao.getDBChapterListByStatus(list)
    /**
     * The block body makes this return Unit whatever the DAO insert itself returns.
     */
    suspend fun insertAllDownloadTempChapter(list: List<DBTempChapter>){
        dbTempChapterDao.insertAllDownloadTempChapter(list)
    }


    /**
     * This takes no arguments, so every call issues the same request.
     */
    fun getRecommendBook(): LiveData<Resource<RecommendBookResult>> {
        return object : NetworkBoundResource<RecommendBookResult, BaseResult<RecommendBookResult>>(appExecutors) {
            override fun saveCallResult(item: RecommendBookResult) {
            }

            override fun shouldFetch(data: RecommendBookResult?): Boolean = true

            override fun loadFromDb(): LiveData<RecommendBookResult> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<RecommendBookResult>>> = apiService.getRecommendBook()

        }.asLiveData()
    }

    /**
     * The map is captured, not copied. As in LoginRepository, the fetched UserResult is not saved
     * here.
     */
    fun getUserInfo(map: HashMap<String, String>): LiveData<Resource<UserResult>> {
        return object : NetworkBoundResource<UserResult, BaseResult<UserResult>>(appExecutors) {
            override fun saveCallResult(item: UserResult) {
            }

            override fun shouldFetch(data: UserResult?): Boolean = true

            override fun loadFromDb(): LiveData<UserResult> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<UserResult>>> = apiService.getUserInfo(map)

        }.asLiveData()
    }

    /**
     * The device string goes to apiService.apkUpdate unchanged, and the reply is an ApkUpdateVO
     * unwrapped from BaseResult.
     */
    fun apkUpdate(device: String): LiveData<Resource<ApkUpdateVO>> {
        return object : NetworkBoundResource<ApkUpdateVO, BaseResult<ApkUpdateVO>>(appExecutors) {
            override fun saveCallResult(item: ApkUpdateVO) {
            }

            override fun shouldFetch(data: ApkUpdateVO?): Boolean = true

            override fun loadFromDb(): LiveData<ApkUpdateVO> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<ApkUpdateVO>>> = apiService.apkUpdate(device)

        }.asLiveData()
    }
}
