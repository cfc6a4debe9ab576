/*
 * Mixes two styles. chapter and playAdBuyChapter wrap ApiService calls in NetworkBoundResource
 * objects returned as LiveData, while the other methods read or delete rows through DBChapterDao
 * and DBListenHistoryDao. The two resources load nothing locally, since loadFromDb returns
 * AbsentLiveData.create(), and their saveCallResult is empty. The LiveData-returning DAO methods
 * can be observed without a coroutine, whereas the suspend methods must run inside one. Nullable
 * bookId parameters are turned into non-null strings with orEmpty() before they reach a DAO.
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
import ylts.listen.host.com.db.dao.DBListenHistoryDao
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory

/**
 * appExecutors is used only to construct the two NetworkBoundResource objects.
 */
class PlayerChapterRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService,
    private val dbChapterDao: DBChapterDao,
    private val dbListenHistoryDao: DBListenHistoryDao
) {

    /**
     * The map goes to apiService.chapterLiveData, which returns LiveData. The suspend
     * getPlayChapterList in MusicRepository is a different endpoint call.
     */
    fun chapter(map: HashMap<String, String>): LiveData<Resource<ChaptersResult>> {
        return object : NetworkBoundResource<ChaptersResult, BaseResult<ChaptersResult>>(appExecutors) {
            override fun saveCallResult(item: ChaptersResult) {

            }

            /**
             * Returns false, but NetworkBoundResource never asks it: createCall runs in its
             * constructor, so the request is always made.
             */
            override fun shouldFetch(data: ChaptersResult?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<ChaptersResult> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<ChaptersResult>>> {
                return apiService.chapterLiveData(map)
            }

        }.asLiveData()
    }

    /**
     * Same as chapter: shouldFetch is false and unused, so apiService.playAdBuyChapter is always
     * invoked through this resource.
     */
    fun playAdBuyChapter(map: HashMap<String, String>): LiveData<Resource<DBChapter>> {
        return object : NetworkBoundResource<DBChapter, BaseResult<DBChapter>>(appExecutors) {
            override fun saveCallResult(item: DBChapter) {

            }

            override fun shouldFetch(data: DBChapter?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<DBChapter> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<DBChapter>>> {
                return apiService.playAdBuyChapter(map)
            }

        }.asLiveData()
    }

    /**
     * Null when the book has no history; a null bookId matches no row.
     */
    suspend fun getLastListenHistoryByBookId(bookId: String?): DBListenHistory? {
        return dbListenHistoryDao.getLastListenHistoryByBookId(bookId.orEmpty())
    }

    /**
     * Returns the DAO's LiveData directly. The bookId here is non-null, unlike the two suspend
     * bookId lookups.
     */
    fun getDBChapterListByBookIdLiveData(bookId: String): LiveData<List<DBChapter>> {
        return dbChapterDao.getDBChapterListByBookIdLiveData(bookId)
    }

    /**
     * A null bookId is replaced with an empty string, as in getLastListenHistoryByBookId, so the
     * DAO always receives a non-null argument.
     */
    suspend fun getDownloadCompleteChapterListByBookId(bookId: String?): List<DBChapter> {
        return dbChapterDao.getDownloadCompleteChapterListByBookId(bookId.orEmpty())
    }

    /**
     * Only the chapterId is passed to dbChapterDao.delete, and nothing about the chapter is
     * checked or loaded first.
     */
    suspend fun deleteDBChapterByChapterId(chapterId: String) {
        dbChapterDao.delete(chapterId)
    }

    /**
     * This is the LiveData counterpart of getLastListenHistoryByBookId: it takes a non-null bookId
     * and emits a list instead of a single row.
     */
    fun getListenHistoryListByBookIdLiveData(bookId: String): LiveData<List<DBListenHistory>> {
        return dbListenHistoryDao.getListenHistoryListByBookIdLiveData(bookId)
    }
}
