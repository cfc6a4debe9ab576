/*
 * Combines one book's local download and listen-history data with a network check of card VIP
 * status. Reads pass straight through to DBChapterDao and DBListenHistoryDao. Deletes are suspend
 * functions, so they must run inside a coroutine. isCardVipByBookId goes through
 * NetworkBoundResource with AbsentLiveData as its local source and saves nothing.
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
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBListenHistoryDao

class DownloadChapterRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService,
    private val dbChapterDao: DBChapterDao,
    private val dbListenHistoryDao: DBListenHistoryDao
) {
    /**
     * The Asc and Desc variants differ only in which DAO query runs, so the caller picks the sort
     * order by choosing the method.
     */
    fun getDownloadCompleteChapterListByBookIdAscLiveData(bookId: String) = dbChapterDao.getDownloadCompleteChapterListByBookIdAscLiveData(bookId)

    fun getDownloadCompleteChapterListByBookIdDescLiveData(bookId: String) = dbChapterDao.getDownloadCompleteChapterListByBookIdDescLiveData(bookId)

    fun getListenHistoryListByBookIdLiveData(bookId: String) = dbListenHistoryDao.getListenHistoryListByBookIdLiveData(bookId)

    suspend fun deleteDownloadChapterByBookId(bookId: String) {
        // Passes 0 as a second argument, whereas DownloadRepository calls this DAO method with the
        // book id alone.
        dbChapterDao.deleteDownloadChapterByBookId(bookId, 0)
    }

    suspend fun deleteDownloadChapterByChapterId(chapterId: String) {
        // Removes by chapter id through the DAO's delete, not by book.
        dbChapterDao.delete(chapterId)
    }



    fun isCardVipByBookId(map: HashMap<String, String>): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, BaseResult<Boolean>>(appExecutors) {
            override fun saveCallResult(item: Boolean) {

            }

            override fun shouldFetch(data: Boolean?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Boolean> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<Boolean>>> {
                return apiService.isCardVipByBookId(map)
            }
        }.asLiveData()
    }
}
