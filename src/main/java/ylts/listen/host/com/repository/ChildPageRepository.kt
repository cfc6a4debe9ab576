/*
 * Loads a ChildPageResult from ApiService.childPage through a NetworkBoundResource on the injected
 * AppExecutors and returns it as a LiveData of Resource. No local copy is read or stored:
 * loadFromDb yields AbsentLiveData and saveCallResult is empty.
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
import ylts.listen.host.com.bean.ChildPageResult

class ChildPageRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService
) {
    /**
     * Unlike the string maps in the other repositories, this map's values are Int, and they pass
     * to the endpoint untouched.
     */
    fun childPage(map: HashMap<String, Int>): LiveData<Resource<ChildPageResult>> {
        return object : NetworkBoundResource<ChildPageResult, BaseResult<ChildPageResult>>(appExecutors) {
            override fun saveCallResult(item: ChildPageResult) {

            }

            /**
             * Always true, unlike the purchase repositories, which return false.
             */
            override fun shouldFetch(data: ChildPageResult?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<ChildPageResult> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<ChildPageResult>>> {
                return apiService.childPage(map)
            }
        }.asLiveData()
    }
}
