/*
 * Combines the locally stored search history with two network lookups. History goes through
 * dbSearchHistoryDao. Its insert, delete and deleteAll are suspend functions, so they must be
 * called from a coroutine, while getSearchHistory hands back the dao's LiveData for observing.
 * search and hotSearchList each build a fresh NetworkBoundResource. In each one, shouldFetch
 * answers true, loadFromDb gives AbsentLiveData and saveCallResult does nothing, so neither result
 * is written to the database.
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
import ylts.listen.host.com.bean.SearchResult
import ylts.listen.host.com.bean.vo.HotSearchListVO
import ylts.listen.host.com.db.dao.DBSearchHistoryDao
import ylts.listen.host.com.db.vo.DBSearchHistory

class SearchRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService,
    private val dbSearchHistoryDao: DBSearchHistoryDao
) {
    suspend fun insert(vo: DBSearchHistory) {
        dbSearchHistoryDao.insert(vo)
    }

    /**
     * Only the id of vo reaches the dao, so the other fields of vo play no part in choosing the
     * row.
     */
    suspend fun delete(vo: DBSearchHistory) {
        dbSearchHistoryDao.delete(vo.id)
    }

    suspend fun deleteAll() {
        dbSearchHistoryDao.deleteAll()
    }

    fun getSearchHistory(): LiveData<List<DBSearchHistory>>{
       return dbSearchHistoryDao.getSearchHistory()
    }


    /**
     * searchKey goes to apiService.search exactly as given, and the search is not added to history
     * here; that takes a separate insert call.
     */
    fun search(searchKey: String): LiveData<Resource<SearchResult>> {
        return object : NetworkBoundResource<SearchResult, BaseResult<SearchResult>>(appExecutors) {
            override fun saveCallResult(item: SearchResult) {

            }

            override fun shouldFetch(data: SearchResult?): Boolean = true

            override fun loadFromDb(): LiveData<SearchResult> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<SearchResult>>> = apiService.search(searchKey)
        }.asLiveData()
    }

    /**
     * The hot search words; the list is fetched again on every call.
     */
    fun hotSearchList(): LiveData<Resource<List<HotSearchListVO>>> {
        return object : NetworkBoundResource<List<HotSearchListVO>, BaseResult<List<HotSearchListVO>>>(appExecutors) {
            override fun saveCallResult(item: List<HotSearchListVO>) {

            }

            override fun shouldFetch(data: List<HotSearchListVO>?): Boolean = true

            override fun loadFromDb(): LiveData<List<HotSearchListVO>> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<List<HotSearchListVO>>>> = apiService.hotSearchList()
        }.asLiveData()
    }


}
