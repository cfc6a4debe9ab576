/*
 * Wraps three ApiService requests, for a HomeResult, a list of HomeTabVO and an Int count, each as
 * a NetworkBoundResource on the injected AppExecutors turned into a LiveData of Resource. All
 * three return true from shouldFetch, return AbsentLiveData from loadFromDb and save nothing, so
 * the repository has no local source. Two take no parameters; the count request forwards its
 * string map.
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
import ylts.listen.host.com.bean.vo.HomeTabVO

class HomeRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService
) {
    /**
     * Takes no arguments, so every call passes nothing to ApiService.home.
     */
    fun home(): LiveData<Resource<HomeResult>> {
        return object : NetworkBoundResource<HomeResult, BaseResult<HomeResult>>(appExecutors) {
            override fun saveCallResult(item: HomeResult) {

            }

            override fun shouldFetch(data: HomeResult?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<HomeResult> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<HomeResult>>> {
                return apiService.home()
            }
        }.asLiveData()
    }

    /**
     * 首页tab
     *
     * @return LiveData<Resource<List<HomeTabVO>>>
     */
    fun tabList(): LiveData<Resource<List<HomeTabVO>>> {
        // The generics are nested: the wire type is a BaseResult of List<HomeTabVO>, and the
        // Resource carries the bare list.
        return object : NetworkBoundResource<List<HomeTabVO>, BaseResult<List<HomeTabVO>>>(appExecutors) {
            override fun saveCallResult(item: List<HomeTabVO>) {

            }

            override fun shouldFetch(data: List<HomeTabVO>?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<List<HomeTabVO>> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<List<HomeTabVO>>>> {
                return apiService.tabList()
            }
        }.asLiveData()
    }

    /**
     * 信息弹窗
     *
     * @param map
     *
     * @return LiveData<Resource<Int>>
     */
    fun messageNum(map: HashMap<String, String>): LiveData<Resource<Int>> {
        // The Resource carries an Int count; the map is forwarded to ApiService.messageNum
        // unchanged.
        return object : NetworkBoundResource<Int, BaseResult<Int>>(appExecutors) {
            override fun saveCallResult(item: Int) {

            }

            /**
             * Returns true without looking at data.
             */
            override fun shouldFetch(data: Int?): Boolean {
                return true
            }

            override fun loadFromDb(): LiveData<Int> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<Int>>> {
                return apiService.messageNum(map)
            }
        }.asLiveData()
    }
}
