/*
 * Wraps purchase requests to ApiService. Each one is a NetworkBoundResource built on the injected
 * AppExecutors and exposed through asLiveData as a LiveData of Resource. Every method hands its
 * parameter map straight to the matching ApiService call and has no local source: loadFromDb
 * yields AbsentLiveData and saveCallResult stores nothing. Each call builds a fresh resource
 * object, so the repository keeps no state between requests. The methods differ only in the
 * endpoint they call and their result type.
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
import ylts.listen.host.com.bean.BuyBookInitResult
import ylts.listen.host.com.db.vo.DBChapter

class BuyChapterRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService
) {
    fun buyBookInit(map: HashMap<String, String>): LiveData<Resource<BuyBookInitResult>> {
        // The second type argument is the wire form, a BaseResult wrapping BuyBookInitResult; the
        // first is the payload the returned Resource carries.
        return object : NetworkBoundResource<BuyBookInitResult, BaseResult<BuyBookInitResult>>(appExecutors) {
            override fun saveCallResult(item: BuyBookInitResult) {

            }

            /**
             * Answers false whatever data holds; the argument is never read.
             */
            override fun shouldFetch(data: BuyBookInitResult?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<BuyBookInitResult> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<BuyBookInitResult>>> {
                // The map is captured by reference, not copied, so changes the caller makes to it
                // before this call runs reach the request.
                return apiService.buyBookInit(map)
            }
        }.asLiveData()
    }

    /**
     * The result type is Any, so observers get the payload untyped and must cast it before using
     * any specific member.
     */
    fun batchBuyChapter(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {

            }

            override fun shouldFetch(data: Any?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<Any> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> {
                return apiService.batchBuyChapter(map)
            }
        }.asLiveData()
    }

    /**
     * 单个购买
     *
     * @param map HashMap
     *
     * @return LiveData<Resource<DBChapter>>
     */
    fun buyChapter(map: HashMap<String, String>): LiveData<Resource<DBChapter>> {
        // The payload is typed as DBChapter from db.vo, yet this repository does not write it
        // anywhere; saveCallResult below is empty.
        return object : NetworkBoundResource<DBChapter, BaseResult<DBChapter>>(appExecutors) {
            override fun saveCallResult(item: DBChapter) {

            }

            override fun shouldFetch(data: DBChapter?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<DBChapter> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<DBChapter>>> {
                return apiService.buyChapter(map)
            }
        }.asLiveData()
    }

    /**
     * 购买本书
     *
     * @param map HashMap
     *
     * @return LiveData<Resource<Any>>
     */
    fun buyBook(map: HashMap<String, String>): LiveData<Resource<Any>> {
        // Same shape as batchBuyChapter; only the endpoint differs, ApiService.buyBook, which gets
        // the map unchanged.
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {

            }

            override fun shouldFetch(data: Any?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<Any> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> {
                return apiService.buyBook(map)
            }
        }.asLiveData()
    }
}
