/*
 * Sends the caller's map to apiService.buyCard through one NetworkBoundResource wrapper and
 * exposes the result as LiveData of Resource.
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

class BuyCardRepository @Inject constructor(private val appExecutors: AppExecutors,
                                             private val apiService: ApiService){
    /**
     * The response is typed Any and never stored, because saveCallResult is empty and loadFromDb
     * returns AbsentLiveData.create(). Callers therefore get only what the Resource wrapper
     * carries, and a fresh wrapper is built on every call.
     */
    fun buyCard(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {}
            override fun shouldFetch(data: Any?): Boolean = false
            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.buyCard(map)
            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()
        }.asLiveData()
    }

}
