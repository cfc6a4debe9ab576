/*
 * Requests a HomeActivityMoreBookResult from ApiService.homeActivityMoreBookList and returns it as
 * a LiveData of Resource built by a NetworkBoundResource on the injected AppExecutors. The string
 * map is forwarded unchanged. There is no local source, because loadFromDb yields AbsentLiveData,
 * and saveCallResult stores nothing.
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
import ylts.listen.host.com.bean.HomeActivityMoreBookResult

class HomeActivityMoreBookListRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService
) {

    fun homeActivityMoreBookList(map: HashMap<String, String>): LiveData<Resource<HomeActivityMoreBookResult>> {
        // Each invocation builds a new resource object, so the repository caches no earlier list.
        return object : NetworkBoundResource<HomeActivityMoreBookResult, BaseResult<HomeActivityMoreBookResult>>(appExecutors) {
            override fun saveCallResult(item: HomeActivityMoreBookResult) {

            }

            override fun shouldFetch(data: HomeActivityMoreBookResult?): Boolean {
                // True for any input, so the decision never depends on data.
                return true
            }

            override fun loadFromDb(): LiveData<HomeActivityMoreBookResult> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<HomeActivityMoreBookResult>>> {
                return apiService.homeActivityMoreBookList(map)
            }
        }.asLiveData()
    }
}
