/*
 * Requests a BuyBookListResult through a single NetworkBoundResource wrapper around
 * apiService.buyBookList, passing the caller's map through unchanged. The wrapper stores nothing
 * and its loadFromDb is AbsentLiveData.create(), so the server call in createCall is the only
 * source it names.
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
import ylts.listen.host.com.bean.BuyBookListResult

class BuyBookListRepository @Inject constructor(private val appExecutors: AppExecutors,
                                                private val apiService: ApiService){
    fun buyBookList(map: HashMap<String, String>): LiveData<Resource<BuyBookListResult>> {
        return object : NetworkBoundResource<BuyBookListResult, BaseResult<BuyBookListResult>>(appExecutors) {
            override fun saveCallResult(item: BuyBookListResult) {}
            /**
             * Unlike every other wrapper in these repositories, shouldFetch here returns true
             * whatever data is passed in.
             */
            override fun shouldFetch(data: BuyBookListResult?): Boolean = true
            override fun createCall(): LiveData<ApiResponse<BaseResult<BuyBookListResult>>> = apiService.buyBookList(map)
            override fun loadFromDb(): LiveData<BuyBookListResult> = AbsentLiveData.create()
        }.asLiveData()
    }
}
