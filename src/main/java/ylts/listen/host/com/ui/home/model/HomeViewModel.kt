/*
 * Drives three independent home-screen requests, each with its own trigger LiveData and a
 * switchMap that calls the repository. Setting a trigger starts that request. Each result stream
 * follows only its latest request and is computed only while observed.
 */
package ylts.listen.host.com.ui.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.HomeResult
import ylts.listen.host.com.bean.vo.HomeTabVO
import ylts.listen.host.com.repository.HomeRepository

class HomeViewModel @Inject constructor(
    private val repository: HomeRepository
) : ViewModel() {

    private val homeResultLiveData = MutableLiveData<Int>()

    fun home() {
        // switchMap ignores this value, so the constant 1 only marks a new request. Setting it
        // again still emits and runs repository.home() again, which is how a reload happens.
        homeResultLiveData.value = 1
    }

    val homeResult: LiveData<Resource<HomeResult>> = Transformations.switchMap(homeResultLiveData) {
        repository.home()
    }

    private val messageNumResultLiveData = MutableLiveData<HashMap<String, String>>()

    fun messageNum(messageTime: String, uid: String = "-1") {
        HashMap<String, String>().apply {
            put("messageTime", messageTime)
            // "-1" is the default and means no uid. messageNum("t") yields a map with only
            // messageTime, while messageNum("t", "42") also carries uid "42".
            if (uid != "-1") {
                put("uid", uid)
            }
            messageNumResultLiveData.value = this
        }
    }

    val messageNumResult: LiveData<Resource<Int>> = Transformations.switchMap(messageNumResultLiveData) { body ->
        repository.messageNum(body)
    }

    private val tabListResultLiveData = MutableLiveData<Int>()

    fun tabList() {
        // As with home(), the value is unused and each call asks the repository for the tab list
        // again.
        tabListResultLiveData.value = 1
    }

    val tabListResult: LiveData<Resource<List<HomeTabVO>>> = Transformations.switchMap(tabListResultLiveData) {
        repository.tabList()
    }
}
