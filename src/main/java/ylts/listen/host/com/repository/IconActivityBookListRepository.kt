/*
 * Loads the book list behind an icon activity from the server and exposes it as LiveData.
 * iconActivityBookList wraps ApiService.iconActivityBookList in a one-off NetworkBoundResource
 * whose saveCallResult is empty and whose local source is AbsentLiveData. As a result, nothing
 * persists between calls.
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
import ylts.listen.host.com.bean.IconActivityBookResult

class IconActivityBookListRepository @Inject constructor(private val appExecutors: AppExecutors,
                                                         private val apiService: ApiService) {
    /**
     * The map is captured by reference into the anonymous resource, and a new resource and
     * LiveData are created on every call.
     */
    fun iconActivityBookList(map: HashMap<String, String>): LiveData<Resource<IconActivityBookResult>> {
        return object : NetworkBoundResource<IconActivityBookResult, BaseResult<IconActivityBookResult>>(appExecutors) {
            override fun saveCallResult(item: IconActivityBookResult) {
            }

            override fun shouldFetch(data: IconActivityBookResult?): Boolean = true

            override fun loadFromDb(): LiveData<IconActivityBookResult> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<IconActivityBookResult>>> = apiService.iconActivityBookList(map)

        }.asLiveData()
    }
}
