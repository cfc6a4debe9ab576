/*
 * Serves the host screen: it loads one host's details and sends follow and unfollow requests. Each
 * method builds a fresh NetworkBoundResource around a single ApiService call and passes the
 * caller's map through unchanged. None of them saves results or reads local data, and each returns
 * the resource's LiveData for the caller to observe.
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
import ylts.listen.host.com.bean.HostDetailResult

/**
 * 主播
 */
class HostRepository @Inject constructor(private val appExecutors: AppExecutors,
                                         private val apiService: ApiService) {
    fun hostDetail(map: HashMap<String, String>): LiveData<Resource<HostDetailResult>> {
        // The first type argument is the payload observers receive and the second is the wire type
        // createCall returns, so unwrapping BaseResult into HostDetailResult is left to the base
        // class.
        return object : NetworkBoundResource<HostDetailResult, BaseResult<HostDetailResult>>(appExecutors) {
            override fun saveCallResult(item: HostDetailResult) {
            }

            override fun shouldFetch(data: HostDetailResult?): Boolean = true

            override fun loadFromDb(): LiveData<HostDetailResult> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<HostDetailResult>>> = apiService.hostDetail(map)

        }.asLiveData()
    }

    fun focusHost(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {
            }

            /**
             * This returns false here while hostDetail returns true; cancelFocusHost uses the same
             * false value, so the two follow calls behave alike.
             */
            override fun shouldFetch(data: Any?): Boolean = false

            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()

            /**
             * The payload is typed Any, so callers get no typed body from this call.
             */
            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.focusHost(map)

        }.asLiveData()
    }

    fun cancelFocusHost(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {
            }

            override fun shouldFetch(data: Any?): Boolean = false

            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.cancelFocusHost(map)

        }.asLiveData()
    }
}
