/*
 * Builds request parameter maps for login, third-party login and SMS sending, and posts each map
 * into a trigger LiveData. Each trigger is switch-mapped onto the matching repository call, so
 * observers of loginResult or sendSmsResult get the response for the most recent map. login and
 * otherLogin share one trigger, so both report through loginResult.
 */
package ylts.listen.host.com.ui.login.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.repository.LoginRepository

class LoginViewModel @Inject constructor(
    private val repository: LoginRepository
) : ViewModel() {

    private val loginResultLiveData = MutableLiveData<HashMap<String, String>>()
    /**
     * switchMap drops the previous repository source when a new map arrives, so only the latest
     * attempt reaches observers, and nothing is requested while loginResult has no active
     * observer.
     */
    val loginResult: LiveData<Resource<UserResult>> = Transformations.switchMap(loginResultLiveData) {
        repository.login(it)
    }

    private val sendSmsResultLiveData = MutableLiveData<HashMap<String, String>>()
    val sendSmsResult: LiveData<Resource<Any>> = Transformations.switchMap(sendSmsResultLiveData) {
        repository.sendSms(it)
    }

    fun login(phone: String, code: String, type: String) {
        val paramsMap = HashMap<String, String>()
        paramsMap["phone"] = phone
        paramsMap["code"] = code
        paramsMap["type"] = type
        // setValue must run on the main thread, and each new map starts a fresh repository.login
        // call.
        loginResultLiveData.value = paramsMap
    }

    /**
     * Null arguments leave their keys out of the map rather than sending empty values.
     */
    fun otherLogin(type: String, uuid: String?, name: String?, url: String?, sex: String?) {
        val paramsMap = HashMap<String, String>()
        paramsMap["type"] = type
        uuid?.let {
            paramsMap["uuid"] = it
        }
        name?.let {
            paramsMap["name"] = it
        }
        url?.let {
            paramsMap["image"] = url
        }
        // Only the two listed sex values add a sex key, as "0" and "1"; any other value, null
        // included, sends none.
        when(sex) {
            "男" -> {
                paramsMap["sex"] = "0"
            }
            "女" -> {
                paramsMap["sex"] = "1"
            }
        }
        loginResultLiveData.value = paramsMap
    }

    fun sendSms(phone: String) {
        val paramsMap = HashMap<String, String>()
        paramsMap["phone"] = phone
        sendSmsResultLiveData.value = paramsMap
    }
}
