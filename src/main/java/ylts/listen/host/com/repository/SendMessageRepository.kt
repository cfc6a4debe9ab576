/*
 * Sends a comment request through apiService.comments and returns the outcome as LiveData of
 * Resource of CommentsResult, built from a NetworkBoundResource created on each call.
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
import ylts.listen.host.com.bean.CommentsResult

class SendMessageRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService
) {

    /**
     * The map is forwarded unchanged as the request parameters. shouldFetch is always true, the
     * local source is AbsentLiveData and saveCallResult is empty, so no local copy of the result
     * is kept.
     */
    fun comments(map: Map<String, String>): LiveData<Resource<CommentsResult>> {
        return object : NetworkBoundResource<CommentsResult, BaseResult<CommentsResult>>(appExecutors) {
            override fun saveCallResult(item: CommentsResult) {
            }

            override fun shouldFetch(data: CommentsResult?): Boolean = true

            override fun loadFromDb(): LiveData<CommentsResult>  = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<CommentsResult>>> = apiService.comments(map)
        }.asLiveData()
    }
}
