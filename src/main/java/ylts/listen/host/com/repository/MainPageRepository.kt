/*
 * Backs the home page with two network reads: the page content for a tab, and a message count.
 * Both methods build a new NetworkBoundResource per call, pass their argument straight to
 * ApiService, store nothing, and return LiveData of a Resource.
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
import ylts.listen.host.com.bean.HomeResult

/**
 * 首页
 */
class MainPageRepository @Inject constructor(private val appExecutors: AppExecutors,
                                             private val apiService: ApiService) {
    /**
     * tabId goes to apiService.mainPage as-is, so each tab needs its own call and its own
     * LiveData.
     */
    fun mainPage(tabId: Int): LiveData<Resource<HomeResult>> {
        return object : NetworkBoundResource<HomeResult, BaseResult<HomeResult>>(appExecutors) {
            override fun saveCallResult(item: HomeResult) {
            }

            override fun shouldFetch(data: HomeResult?): Boolean = true

            override fun loadFromDb(): LiveData<HomeResult> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<HomeResult>>> = apiService.mainPage(tabId)

        }.asLiveData()
    }
    /**
     * The caller's map is forwarded unchanged, and the count arrives as an Int payload unwrapped
     * from BaseResult.
     */
    fun messageNum(map: HashMap<String, String>): LiveData<Resource<Int>> {
        return object : NetworkBoundResource<Int, BaseResult<Int>>(appExecutors) {
            override fun saveCallResult(item: Int) {
            }

            override fun shouldFetch(data: Int?): Boolean = true

            override fun loadFromDb(): LiveData<Int> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<Int>>> = apiService.messageNum(map)

        }.asLiveData()
    }
}
