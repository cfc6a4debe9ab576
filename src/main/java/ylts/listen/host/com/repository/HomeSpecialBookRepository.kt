/*
 * Fetches the special-book list from the server and hands it to the UI as LiveData.
 * specialBookList wraps ApiService.specialBookList in a new NetworkBoundResource on every call.
 * Nothing is saved or read locally, so the network result is the only data the returned LiveData
 * carries.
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
import ylts.listen.host.com.bean.HomeSpecialBookResult

class HomeSpecialBookRepository @Inject constructor(private val appExecutors: AppExecutors,
                                                    private val apiService: ApiService
                                         ) {
    /**
     * The anonymous object captures the caller's map rather than a copy, so the map should not be
     * changed after this call; each call returns its own new LiveData.
     */
    fun specialBookList(map: HashMap<String, String>): LiveData<Resource<HomeSpecialBookResult>> {
        return object : NetworkBoundResource<HomeSpecialBookResult, BaseResult<HomeSpecialBookResult>>(appExecutors) {
            /**
             * Left empty: the fetched result is never stored, so there is no local copy to fall
             * back on later.
             */
            override fun saveCallResult(item: HomeSpecialBookResult) {
            }

            override fun shouldFetch(data: HomeSpecialBookResult?): Boolean = true

            override fun loadFromDb(): LiveData<HomeSpecialBookResult> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<HomeSpecialBookResult>>> = apiService.specialBookList(map)

        }.asLiveData()
    }
}
