/*
 * Clears listen history in the local database and sends an account logout request. The two methods
 * share nothing: deleteAllListenHistory uses only dbListenHistoryDao, while accountLogout uses
 * apiService through a NetworkBoundResource built on each call.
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
import ylts.listen.host.com.db.dao.DBListenHistoryDao

class SettingRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService,
    private val dbListenHistoryDao: DBListenHistoryDao
) {
    /**
     * This is a suspend function, so it must be called from a coroutine. It only clears local
     * history and makes no network request.
     */
    suspend fun deleteAllListenHistory() {
        dbListenHistoryDao.deleteAllListenHistory()
    }

    /**
     * The map goes to apiService.accountLogout unchanged. The Any payload and the empty
     * saveCallResult mean the response body is neither typed nor kept.
     */
    fun accountLogout(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {
            }

            override fun shouldFetch(data: Any?): Boolean = true

            override fun loadFromDb(): LiveData<Any>  = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.accountLogout(map)
        }.asLiveData()
    }
}
