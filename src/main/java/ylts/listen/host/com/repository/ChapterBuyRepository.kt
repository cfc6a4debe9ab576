/*
 * Fetches a chapter list and a book's real price, and sends batch and whole-book purchase
 * requests. All of them go to ApiService wrapped in a NetworkBoundResource on the injected
 * AppExecutors. Every method forwards its string map unchanged, gives loadFromDb an AbsentLiveData
 * and leaves saveCallResult empty, so nothing is read from or written to local storage here.
 * Results come back as a LiveData of Resource from asLiveData, with one new resource per call.
 * batchBuyChapter and buyBook use the same ApiService methods and types as their namesakes in
 * BuyChapterRepository.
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
import ylts.listen.host.com.bean.ChaptersResult

class ChapterBuyRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService
) {
    fun chapter(map: HashMap<String, String>): LiveData<Resource<ChaptersResult>> {
        // chapter calls ApiService.chapterLiveData, not a method named chapter; the result is a
        // ChaptersResult wrapped in BaseResult.
        return object : NetworkBoundResource<ChaptersResult, BaseResult<ChaptersResult>>(appExecutors) {
            override fun saveCallResult(item: ChaptersResult) {

            }

            /**
             * Fixed false regardless of data; the parameter is unused.
             */
            override fun shouldFetch(data: ChaptersResult?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<ChaptersResult> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<ChaptersResult>>> {
                return apiService.chapterLiveData(map)
            }
        }.asLiveData()
    }

    /**
     * 获取用户购买大章节后的实际花费
     *
     * @param map HashMap
     *
     * @return LiveData<Resource<String>>
     */
    fun getBookRealPrice(map: HashMap<String, String>): LiveData<Resource<String>> {
        // The price arrives as a String, not a number, so any arithmetic on it needs parsing by
        // the caller first.
        return object : NetworkBoundResource<String, BaseResult<String>>(appExecutors) {
            override fun saveCallResult(item: String) {

            }

            override fun shouldFetch(data: String?): Boolean {
                return false
            }

            override fun loadFromDb(): LiveData<String> {
                return AbsentLiveData.create()
            }

            override fun createCall(): LiveData<ApiResponse<BaseResult<String>>> {
                return apiService.getBookRealPrice(map)
            }
        }.asLiveData()
    }


    /**
     * 批量购买
     *
     * @param map HashMap
     *
     * @return LiveData<Resource<Any>>
     */
    fun batchBuyChapter(map: HashMap<String, String>): LiveData<Resource<Any>> {
        // The payload is typed Any, so observers cast it themselves.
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
     * 购买本书
     *
     * @param map HashMap
     *
     * @return LiveData<Resource<Any>>
     */
    fun buyBook(map: HashMap<String, String>): LiveData<Resource<Any>> {
        // The map goes to ApiService.buyBook as it is; no field is added or checked here.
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
