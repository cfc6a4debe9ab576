/*
 * Wraps two network requests, support and getCommentById, as LiveData of Resource by building a
 * new NetworkBoundResource around apiService and appExecutors on each call. Each wrapper answers
 * true from shouldFetch, takes its local source from AbsentLiveData and leaves saveCallResult
 * empty, so nothing from a response is kept locally.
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
import ylts.listen.host.com.bean.GetCommentsByIdResult

class ReplyRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService
) {

    /**
     * The map is passed unchanged as the request parameters, and the payload type is Any, so
     * callers get no typed body back.
     */
    fun support(map: Map<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {
            }

            override fun shouldFetch(data: Any?): Boolean = true

            override fun loadFromDb(): LiveData<Any>  = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.support(map)
        }.asLiveData()
    }

    /**
     * A new resource object is built on each call, so two calls with the same map give two
     * separate LiveData streams.
     */
    fun getCommentById(map: Map<String, String>): LiveData<Resource<GetCommentsByIdResult>> {
        return object : NetworkBoundResource<GetCommentsByIdResult, BaseResult<GetCommentsByIdResult>>(appExecutors) {
            override fun saveCallResult(item: GetCommentsByIdResult) {
            }

            override fun shouldFetch(data: GetCommentsByIdResult?): Boolean = true

            override fun loadFromDb(): LiveData<GetCommentsByIdResult>  = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<GetCommentsByIdResult>>> = apiService.getCommentById(map)
        }.asLiveData()
    }

}
