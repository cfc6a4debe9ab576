/*
 * Wraps four ApiService requests, each driven by a HashMap of string parameters, in
 * NetworkBoundResource objects and returns their LiveData<Resource<...>>. The class has no DAO. In
 * every resource, loadFromDb returns AbsentLiveData.create() and saveCallResult is empty, so
 * nothing is written locally by these overrides. Each call builds a fresh anonymous resource that
 * captures its map, and the repository keeps no state beyond its two injected dependencies.
 * getUserInfo matches MineRepository.getUserInfo line for line.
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
import ylts.listen.host.com.bean.AppWxPayResult
import ylts.listen.host.com.bean.MoneyResult
import ylts.listen.host.com.bean.UserResult

class MoneyRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService,
) {


    /**
     * This sends the same request as MineRepository.getUserInfo. The map goes straight to
     * apiService.getUserInfo.
     */
    fun getUserInfo(map: HashMap<String, String>): LiveData<Resource<UserResult>> {
        return object : NetworkBoundResource<UserResult, BaseResult<UserResult>>(appExecutors) {
            override fun saveCallResult(item: UserResult) {

            }
            override fun shouldFetch(data: UserResult?): Boolean {
                return true
            }
            override fun loadFromDb(): LiveData<UserResult> {
                return AbsentLiveData.create()
            }
            override fun createCall(): LiveData<ApiResponse<BaseResult<UserResult>>> {
                return apiService.getUserInfo(map)
            }
        }.asLiveData()
    }

    /**
     * The payload type is MoneyResult. shouldFetch ignores the data it receives and always returns
     * true.
     */
    fun money(map: HashMap<String, String>): LiveData<Resource<MoneyResult>> {
        return object : NetworkBoundResource<MoneyResult, BaseResult<MoneyResult>>(appExecutors) {
            override fun saveCallResult(item: MoneyResult) {

            }
            override fun shouldFetch(data: MoneyResult?): Boolean {
                return true
            }
            override fun loadFromDb(): LiveData<MoneyResult> {
                return AbsentLiveData.create()
            }
            override fun createCall(): LiveData<ApiResponse<BaseResult<MoneyResult>>> {
                return apiService.money(map)
            }
        }.asLiveData()
    }

    /**
     * The payload is a bare String rather than a bean, and observers receive it inside
     * Resource<String> with no parsing in this class.
     */
    fun appAliPay(map: HashMap<String, String>): LiveData<Resource<String>> {
        return object : NetworkBoundResource<String, BaseResult<String>>(appExecutors) {
            override fun saveCallResult(item: String) {

            }
            override fun shouldFetch(data: String?): Boolean {
                return true
            }
            override fun loadFromDb(): LiveData<String> {
                return AbsentLiveData.create()
            }
            override fun createCall(): LiveData<ApiResponse<BaseResult<String>>> {
                return apiService.appAliPay(map)
            }
        }.asLiveData()
    }

    /**
     * This is the counterpart of appAliPay, but its payload is the structured AppWxPayResult bean.
     * The map is forwarded unchanged.
     */
    fun appWxPay(map: HashMap<String, String>): LiveData<Resource<AppWxPayResult>> {
        return object : NetworkBoundResource<AppWxPayResult, BaseResult<AppWxPayResult>>(appExecutors) {
            override fun saveCallResult(item: AppWxPayResult) {

            }
            override fun shouldFetch(data: AppWxPayResult?): Boolean {
                return true
            }
            override fun loadFromDb(): LiveData<AppWxPayResult> {
                return AbsentLiveData.create()
            }
            override fun createCall(): LiveData<ApiResponse<BaseResult<AppWxPayResult>>> {
                return apiService.appWxPay(map)
            }
        }.asLiveData()
    }
}
