/*
 * Sends payment-related requests through MoneyRepository, using one pattern throughout. Each
 * public method builds a string map of request parameters and sets it on a private trigger, whose
 * switchMap calls the repository and exposes the LiveData it returns. Only the latest request per
 * trigger stays connected, and an earlier one still in flight is no longer observed. The
 * repository is only called while the public LiveData has an active observer, because switchMap
 * connects to the trigger only then.
 */
package ylts.listen.host.com.ui.mine.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.AppWxPayResult
import ylts.listen.host.com.bean.MoneyResult
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.repository.MoneyRepository

class MoneyViewModel @Inject
constructor(private val repository: MoneyRepository) : ViewModel() {


    private val userResultLiveData = MutableLiveData<HashMap<String, String>>()

    val userResult: LiveData<Resource<UserResult>> =
            Transformations.switchMap(userResultLiveData) {
                repository.getUserInfo(it)
            }


    fun getUserInfo(uid: String, token: String) {
        userResultLiveData.value = HashMap<String, String>().apply {
            this["uid"] = uid
            this["token"] = token
        }
    }

    private val moneyResultLiveData = MutableLiveData<HashMap<String, String>>()

    val moneyResult: LiveData<Resource<MoneyResult>> =
            Transformations.switchMap(moneyResultLiveData) {
                repository.money(it)
            }


    fun money(uid: String) {
        moneyResultLiveData.value = HashMap<String, String>().apply {
            this["uid"] = uid
            // type is always sent as the fixed string "1", and callers cannot choose it.
            this["type"] = "1"
        }
    }

    private val appAliPayResultLiveData = MutableLiveData<HashMap<String, String>>()

    val appAliPayResult: LiveData<Resource<String>> =
            Transformations.switchMap(appAliPayResultLiveData) {
                repository.appAliPay(it)
            }

    // appAliPay and appWxPay send identical parameter maps and differ only in which repository
    // call they make and which result type they expose.
    fun appAliPay(uid: String, moneyId: String) {
        appAliPayResultLiveData.value = HashMap<String, String>().apply {
            this["uid"] = uid
            this["moneyId"] = moneyId
        }
    }

    private val appWxPayResultLiveData = MutableLiveData<HashMap<String, String>>()

    val appWxPayResult: LiveData<Resource<AppWxPayResult>> =
            Transformations.switchMap(appWxPayResultLiveData) {
                repository.appWxPay(it)
            }

    fun appWxPay(uid: String, moneyId: String) {
        appWxPayResultLiveData.value = HashMap<String, String>().apply {
            this["uid"] = uid
            this["moneyId"] = moneyId
        }
    }

}
