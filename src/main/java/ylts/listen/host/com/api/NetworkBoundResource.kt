/*
 * Wraps one network call in a LiveData stream of Resource values, and that stream starts in the
 * loading state as soon as a subclass is constructed. The constructor sets Resource.loading and
 * then runs fetchFromNetwork. That method subscribes to the LiveData from createCall and detaches
 * after the first response. It then maps the response by its type: a success or fail body is read
 * as a BaseResult and becomes success or fail, an empty response switches to observing loadFromDb,
 * and an error becomes error. Callers observe the outcome through asLiveData.
 */
package ylts.listen.host.com.api

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import ylts.listen.host.com.base.base.BaseResult

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
*/

abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(private val appExecutors: AppExecutors) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    /**
     * This runs during superclass construction, so createCall and loadFromDb are invoked before
     * the subclass's own property initializers have run.
     */
    init {
        result.value = Resource.loading(null)
        fetchFromNetwork()
    }

    private fun setValue(newValue: Resource<ResultType>?) {
        // Resource is a data class, so an equal value is skipped and observers are not notified
        // twice with an identical state.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork() {

        setValue(Resource.loading(null))   //加载网络数据

        val apiResponse = createCall()   //网络请求

        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse);   //移除
            if (response is ApiSuccessResponse<*>) {
                val body=response.body as BaseResult<ResultType>
                setValue(Resource.success(body.data, body.message))
            } else if (response is ApiFailResponse<*>) {
                val body=response.body as BaseResult<*>
                setValue(Resource.fail(body.status, body.message))
            } else if (response is ApiEmptyResponse<*>) {
                appExecutors.mainThread().execute {
                    // The database source stays attached, so every later emission from loadFromDb
                    // is republished as a success with a null message.
                    result.addSource(loadFromDb()) { newData ->
                        setValue(Resource.success(newData, null))
                    }
                }
            } else if (response is ApiErrorResponse<*>) {
                setValue(Resource.error(response.errorMessage, null))
            }
        }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> {
        return result
    }

    protected open fun processResponse(response: ApiSuccessResponse<RequestType>):ResultType{
        val body=response.body as BaseResult<ResultType>
        return body.data
    }

    @WorkerThread
    protected abstract fun saveCallResult(item: ResultType)

    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    protected open fun onFetchFailed() {}

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

}
