/*
 * Reads listen history straight from the local DAO and wraps four remote ApiService calls in
 * NetworkBoundResource objects that callers observe as LiveData. Each remote method builds a new
 * anonymous subclass on every call and captures its argument for createCall. In each of these
 * subclasses, shouldFetch answers true, loadFromDb returns AbsentLiveData.create() and
 * saveCallResult writes nothing, so none of these overrides touch a database. The two history
 * methods bypass that machinery. One hands back the DAO's LiveData, and the other is a suspend
 * delete that must be called from a coroutine.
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
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.bean.vo.BookListUpdateVO
import ylts.listen.host.com.db.dao.DBListenHistoryDao
import ylts.listen.host.com.db.vo.DBListenHistory

/**
 * All three dependencies come in through constructor injection. appExecutors is used only as the
 * constructor argument of each NetworkBoundResource.
 */
class MineRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService,
    private val dbListenHistoryDao: DBListenHistoryDao
) {

    /**
     * Returns the DAO's LiveData object itself, with no mapping in between, so observers see
     * whatever the DAO query emits.
     */
    fun getDBListenHistoryListLiveData(): LiveData<List<DBListenHistory>> {
        return dbListenHistoryDao.getDBListenHistoryListLiveData()
    }

    fun getUserInfo(map: HashMap<String, String>): LiveData<Resource<UserResult>> {
        // The first type argument is the payload delivered inside Resource, and the second is the
        // response body. createCall yields BaseResult<UserResult>, while saveCallResult is typed
        // to receive a plain UserResult.
        return object : NetworkBoundResource<UserResult, BaseResult<UserResult>>(appExecutors) {
            override fun saveCallResult(item: UserResult) {

            }

            override fun shouldFetch(data: UserResult?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<UserResult> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<UserResult>>> {
                // The HashMap is captured by reference, not copied, so any change the caller makes
                // to it before createCall runs is part of the request.
                return apiService.getUserInfo(map)
            }

        }.asLiveData()
    }

    /**
     * This follows the same pattern as getUserInfo, with Int as the payload type. The map is
     * forwarded to apiService.sign unchanged.
     */
    fun sign(map: HashMap<String, String>): LiveData<Resource<Int>> {
        return object : NetworkBoundResource<Int, BaseResult<Int>>(appExecutors) {
            override fun saveCallResult(item: Int) {

            }

            override fun shouldFetch(data: Int?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Int> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<Int>>> {
                return apiService.sign(map)
            }

        }.asLiveData()
    }

    /**
     * Unlike sign, this takes a bare uid string rather than a parameter map and passes it to
     * apiService.isSign as is.
     */
    fun isSign(uid: String): LiveData<Resource<Int>> {
        return object : NetworkBoundResource<Int, BaseResult<Int>>(appExecutors) {
            override fun saveCallResult(item: Int) {

            }

            override fun shouldFetch(data: Int?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Int> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<Int>>> {
                return apiService.isSign(uid)
            }

        }.asLiveData()
    }

    /**
     * The list parameter is a single String, not a collection. It is passed unchanged to
     * apiService.isBookUpdateStatus, and the payload that comes back is a List of
     * BookListUpdateVO.
     */
    fun isBookUpdateStatus(list: String): LiveData<Resource<List<BookListUpdateVO>>> {
        return object : NetworkBoundResource<List<BookListUpdateVO>, BaseResult<List<BookListUpdateVO>>>(appExecutors) {
            override fun saveCallResult(item: List<BookListUpdateVO>) {

            }

            override fun shouldFetch(data: List<BookListUpdateVO>?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<List<BookListUpdateVO>> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<List<BookListUpdateVO>>>> {
                return apiService.isBookUpdateStatus(list)
            }

        }.asLiveData()
    }

    /**
     * This is a suspending call, so it must run inside a coroutine. It returns nothing, so callers
     * get no information back from the DAO call.
     */
    suspend fun deleteListenHistoryByBookId(bookId: String) {
        dbListenHistoryDao.deleteListenHistoryByBookId(bookId)
    }
}
