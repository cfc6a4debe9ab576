/*
 * Wraps four server calls used around sign-in: login, sendSms, isSign for a uid, and update status
 * for a list of books. Each one builds its own NetworkBoundResource whose shouldFetch returns
 * true, whose saveCallResult does nothing and whose local source is AbsentLiveData. Results
 * therefore reach callers only through the returned LiveData.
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
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.bean.vo.BookListUpdateVO

class LoginRepository @Inject constructor(private val appExecutors: AppExecutors,
                                          private val apiService: ApiService
                                         ) {
    /**
     * The UserResult payload is unwrapped from BaseResult by the base class. Because
     * saveCallResult is empty, the logged-in user is not stored here, and callers must keep it
     * themselves.
     */
    fun login(map: HashMap<String, String>): LiveData<Resource<UserResult>> {
        return object : NetworkBoundResource<UserResult, BaseResult<UserResult>>(appExecutors) {
            override fun saveCallResult(item: UserResult) {
            }

            override fun shouldFetch(data: UserResult?): Boolean = true

            override fun loadFromDb(): LiveData<UserResult> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<UserResult>>> = apiService.login(map)

        }.asLiveData()
    }

    /**
     * The payload type is Any, so observers can rely on the Resource outcome but get no typed
     * body.
     */
    fun sendSms(map: HashMap<String, String>): LiveData<Resource<Any>> {
        return object : NetworkBoundResource<Any, BaseResult<Any>>(appExecutors) {
            override fun saveCallResult(item: Any) {
            }

            override fun shouldFetch(data: Any?): Boolean = true

            override fun loadFromDb(): LiveData<Any> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<Any>>> = apiService.sendSms(map)

        }.asLiveData()
    }

    /**
     * Unlike the map-based calls, this takes only a bare uid string and passes it straight to
     * apiService.isSign. The reply is an Int payload.
     */
    fun isSign(uid: String): LiveData<Resource<Int>> {
        return object : NetworkBoundResource<Int, BaseResult<Int>>(appExecutors) {
            override fun saveCallResult(item: Int) {
            }

            override fun shouldFetch(data: Int?): Boolean = true

            override fun loadFromDb(): LiveData<Int> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<Int>>> = apiService.isSign(uid)

        }.asLiveData()
    }

    /**
     * The whole list travels as one String handed unchanged to apiService.isBookUpdateStatus, so
     * the caller must format it the way the server expects. The reply is a List of
     * BookListUpdateVO.
     */
    fun isBookUpdateStatus(list: String): LiveData<Resource<List<BookListUpdateVO>>>{
        return object : NetworkBoundResource<List<BookListUpdateVO>, BaseResult<List<BookListUpdateVO>>>(appExecutors) {
            override fun saveCallResult(item: List<BookListUpdateVO>) {
            }

            override fun shouldFetch(data: List<BookListUpdateVO>?): Boolean = true

            override fun loadFromDb(): LiveData<List<BookListUpdateVO>> = AbsentLiveData.create()

            override fun createCall(): LiveData<ApiResponse<BaseResult<List<BookListUpdateVO>>>> = apiService.isBookUpdateStatus(list)

        }.asLiveData()
    }
}
