/*
 * Serves batch-select downloading from two sources: server calls wrapped in NetworkBoundResource,
 * and direct DAO access to stored and temporary chapters. Each server method builds a new
 * anonymous NetworkBoundResource for every call and returns its asLiveData stream of Resource
 * values. In both wrappers shouldFetch returns false, saveCallResult does nothing and loadFromDb
 * returns AbsentLiveData.create(), so this class writes no server response to the database. The
 * DAO methods return the DAO's own results unchanged, except that a null temporary-chapter list
 * becomes an empty one.
 */
package ylts.listen.host.com.repository

import androidx.lifecycle.LiveData
import javax.inject.Inject
import ylts.listen.host.com.api.AbsentLiveData
import ylts.listen.host.com.api.ApiResponse
import ylts.listen.host.com.api.ApiService
import ylts.listen.host.com.api.AppExecutors
import ylts.listen.host.com.api.NetworkBoundResource
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBTempChapterDao
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBTempChapter

class BatchSelectDownloadRepository @Inject constructor(private val appExecutors: AppExecutors,
                                                        private val apiService: ApiService,
                                                        private val dbChapterDao: DBChapterDao,
                                                        private val dbTempChapterDao: DBTempChapterDao){
    /**
     * The map goes straight to apiService.chapterLiveData as the request parameters, and this
     * method neither adds nor checks any keys.
     */
    fun chapterList(map: HashMap<String, String>): LiveData<Resource<ChaptersResult>> {
        return object : NetworkBoundResource<ChaptersResult, BaseResult<ChaptersResult>>(appExecutors) {
            override fun saveCallResult(item: ChaptersResult) {}
            override fun shouldFetch(data: ChaptersResult?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<ChaptersResult>>> = apiService.chapterLiveData(map)
            override fun loadFromDb(): LiveData<ChaptersResult> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * Uses the same wrapper shape as chapterList, but the server result is typed as a DBChapter.
     * It is not inserted through dbChapterDao, even though this class holds that DAO.
     */
    fun playAdBuyChapter(map: HashMap<String, String>): LiveData<Resource<DBChapter>> {
        return object : NetworkBoundResource<DBChapter, BaseResult<DBChapter>>(appExecutors) {
            override fun saveCallResult(item: DBChapter) {}
            override fun shouldFetch(data: DBChapter?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<DBChapter>>> = apiService.playAdBuyChapter(map)
            override fun loadFromDb(): LiveData<DBChapter> = AbsentLiveData.create()
        }.asLiveData()
    }
    fun getDownloadCount() = dbChapterDao.getDownloadCount()
    fun getDBChapterListByBookIdLiveData(bookId: String) = dbChapterDao.getDBChapterListByBookIdLiveData(bookId)
    suspend fun insertAllDownloadTempChapter(list: List<DBTempChapter>?) = dbTempChapterDao.insertAllDownloadTempChapter(list.orEmpty())

}
