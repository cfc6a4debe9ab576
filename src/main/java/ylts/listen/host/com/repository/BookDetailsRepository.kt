/*
 * Backs book details with one NetworkBoundResource wrapper per server endpoint, plus pass-through
 * reads of stored chapters and listen history. Every wrapper is an anonymous object created per
 * call, in which shouldFetch returns false, saveCallResult is empty and loadFromDb gives
 * AbsentLiveData.create(). As a result, the ApiService call in createCall is the only data source
 * each wrapper names, and nothing is written to the database. Callers observe the LiveData from
 * asLiveData for the Resource result. Request maps are passed through as given, so building the
 * parameters is the caller's job, and the suspend DAO methods must be called from a coroutine.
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
import ylts.listen.host.com.bean.BookDetailsResult
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.bean.QueryCommentsResult
import ylts.listen.host.com.bean.vo.BookVO
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBListenHistoryDao
import ylts.listen.host.com.db.vo.DBChapter

/**
 * apiService serves every wrapper method, while dbChapterDao and dbListenHistoryDao are used only
 * by the pass-through methods at the end of the class.
 */
class BookDetailsRepository @Inject constructor(private val appExecutors: AppExecutors,
                                                private val apiService: ApiService,
                                                private val dbChapterDao: DBChapterDao,
                                                private val dbListenHistoryDao: DBListenHistoryDao){
    /**
     * The BookDetailsResult from apiService.bookDetails is not stored anywhere by this class, and
     * each call builds a new wrapper and request.
     */
    fun bookDetails(map: HashMap<String, String>): LiveData<Resource<BookDetailsResult>> {
        return object : NetworkBoundResource<BookDetailsResult, BaseResult<BookDetailsResult>>(appExecutors) {
            override fun saveCallResult(item: BookDetailsResult) {}
            override fun shouldFetch(data: BookDetailsResult?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<BookDetailsResult>>> = apiService.bookDetails(map)
            override fun loadFromDb(): LiveData<BookDetailsResult> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * Whatever selects the comments travels in the map, because this method adds no parameters of
     * its own.
     */
    fun queryComments(map: HashMap<String, String>): LiveData<Resource<QueryCommentsResult>> {
        return object : NetworkBoundResource<QueryCommentsResult, BaseResult<QueryCommentsResult>>(appExecutors) {
            override fun saveCallResult(item: QueryCommentsResult) {}
            override fun shouldFetch(data: QueryCommentsResult?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<QueryCommentsResult>>> = apiService.queryComments(map)
            override fun loadFromDb(): LiveData<QueryCommentsResult> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * The result type is Any, so callers get no typed payload, only the Resource wrapper around
     * whatever the server returned.
     */
    fun support(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {}
            override fun shouldFetch(data: Any?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.support(map)
            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * focusHost and cancelFocusHost have identical wrappers and differ only in the ApiService
     * method they call, so the caller must choose between them from its own state.
     */
    fun focusHost(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {}
            override fun shouldFetch(data: Any?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.focusHost(map)
            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()
        }.asLiveData()
    }
    /**
     * This is the counterpart of focusHost, with the same Any-typed result and no local change
     * made.
     */
    fun cancelFocusHost(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {}
            override fun shouldFetch(data: Any?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.cancelFocusHost(map)
            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()
        }.asLiveData()
    }
    /**
     * This is the only wrapper here that takes a bare bookId instead of a map. The id goes
     * straight to apiService.getRecommendBookByBookId, and the result comes back as a List of
     * BookVO.
     */
    fun getRecommendBookByBookId(bookId: String): LiveData<Resource<List<BookVO>>> {
        return object : NetworkBoundResource<List<BookVO>, BaseResult<List<BookVO>>>(appExecutors) {
            override fun saveCallResult(item: List<BookVO>) {}
            override fun shouldFetch(data: List<BookVO>?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<List<BookVO>>>> = apiService.getRecommendBookByBookId(bookId)
            override fun loadFromDb(): LiveData<List<BookVO>> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * collect and unCollect mirror focusHost and cancelFocusHost, using the same Any-typed wrapper
     * with a different endpoint.
     */
    fun collect(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {}
            override fun shouldFetch(data: Any?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.collect(map)
            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()
        }.asLiveData()
    }

    fun unCollect(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {}
            override fun shouldFetch(data: Any?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.unCollect(map)
            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * The price arrives as a String rather than a number, so any parsing or formatting is left to
     * the caller.
     */
    fun getBookRealPrice(map: HashMap<String, String>): LiveData<Resource<String>> {
        return object : NetworkBoundResource<String, BaseResult<String>>(appExecutors) {
            override fun saveCallResult(item: String) {}
            override fun shouldFetch(data: String?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<String>>> = apiService.getBookRealPrice(map)
            override fun loadFromDb(): LiveData<String> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * Nothing here updates dbChapterDao after the call, so callers that need fresh chapter data
     * must request it again, for example through chapter.
     */
    fun buyBook(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {}
            override fun shouldFetch(data: Any?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.buyBook(map)
            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * This uses the same endpoint and wrapper as BatchSelectDownloadRepository.chapterList, and
     * the two are independent copies.
     */
    fun chapter(map: HashMap<String, String>): LiveData<Resource<ChaptersResult>> {
        return object : NetworkBoundResource<ChaptersResult, BaseResult<ChaptersResult>>(appExecutors) {
            override fun saveCallResult(item: ChaptersResult) {}
            override fun shouldFetch(data: ChaptersResult?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<ChaptersResult>>> = apiService.chapterLiveData(map)
            override fun loadFromDb(): LiveData<ChaptersResult> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * The server's DBChapter is returned without being inserted, even though dbChapterDao is
     * available in this class.
     */
    fun playAdBuyChapter(map: HashMap<String, String>): LiveData<Resource<DBChapter>> {
        return object : NetworkBoundResource<DBChapter, BaseResult<DBChapter>>(appExecutors) {
            override fun saveCallResult(item: DBChapter) {}
            override fun shouldFetch(data: DBChapter?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<DBChapter>>> = apiService.playAdBuyChapter(map)
            override fun loadFromDb(): LiveData<DBChapter> = AbsentLiveData.create()
        }.asLiveData()
    }

    /**
     * Accepts a null bookId; it matches no row, as a null would in SQL.
     */
    suspend fun getLastListenHistoryByBookId(bookId: String?) = dbListenHistoryDao.getLastListenHistoryByBookId(bookId.orEmpty())
    /**
     * The LiveData form takes a non-null bookId, unlike the suspend getDBChapterListByBookId
     * below, which accepts null and converts it with orEmpty.
     */
    fun getDBChapterListByBookIdLiveData(bookId: String) = dbChapterDao.getDBChapterListByBookIdLiveData(bookId)
    suspend fun getDBChapterListByBookId(bookId: String?) = dbChapterDao.getDBChapterListByBookId(bookId.orEmpty())
    /**
     * This takes a non-null bookId and is the LiveData list counterpart of
     * getLastListenHistoryByBookId, which is a suspend read for the same book.
     */
    fun getListenHistoryListByBookIdLiveData(bookId: String) = dbListenHistoryDao.getListenHistoryListByBookIdLiveData(bookId)
    /**
     * Deletes by chapter id only. A null id deletes nothing.
     */
    suspend fun deleteDBChapterByChapterId(chapterId: String?) = dbChapterDao.delete(chapterId.orEmpty())
}
