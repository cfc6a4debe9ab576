/*
 * Connects the account screen to MineRepository. Each request method stores its arguments in a
 * private MutableLiveData trigger, and the matching public LiveData uses switchMap to call the
 * repository with them and follow the LiveData it returns. A new trigger value replaces the
 * previous source, so observers only see the result of the latest request. Triggers are set
 * through value, so those methods must be called on the main thread. Deletions instead run as
 * coroutines in viewModelScope and are cancelled when the ViewModel is cleared.
 */
package ylts.listen.host.com.ui.mine.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.bean.vo.BookListUpdateVO
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.repository.MineRepository

class MineViewModel @Inject
constructor(private val repository: MineRepository) : ViewModel() {

    private val listenHistoryResultLiveData = MutableLiveData<Int>()

    // The Int from the trigger is ignored; any value that is set, even the same one again, asks
    // the repository for its history LiveData anew.
    val listenHistoryResult: LiveData<List<DBListenHistory>> = Transformations.switchMap(listenHistoryResultLiveData) {
        repository.getDBListenHistoryListLiveData()
    }

    fun getDBListenHistoryListLiveData(value: Int) {
        listenHistoryResultLiveData.value = value
    }

    private val userInfoResultLiveData = MutableLiveData<HashMap<String, String>>()

    val userInfoResult: LiveData<Resource<UserResult>> =
        Transformations.switchMap(userInfoResultLiveData) {
            repository.getUserInfo(it)
        }


    fun getUserInfo(uid: String, token: String) {
        userInfoResultLiveData.value = HashMap<String, String>().apply {
            this["uid"] = uid
            this["token"] = token
        }
    }

    private val signResultLiveData = MutableLiveData<HashMap<String, String>>()

    val signResult: LiveData<Resource<Int>> =
        Transformations.switchMap(signResultLiveData) {
            repository.sign(it)
        }


    fun sign(uid: String, device: String) {
        signResultLiveData.value = HashMap<String, String>().apply {
            this["uid"] = uid
            this["device"] = device
        }
    }

    // Unlike the other requests, this returns the repository's value directly and does not go
    // through a trigger.
    fun isSign(uid: String) = repository.isSign(uid)

    fun deleteListenHistoryByBookId(bookId: String) = viewModelScope.launch {
        repository.deleteListenHistoryByBookId(bookId)
    }

    private val isBookUpdateStatusResultLiveData = MutableLiveData<String>()
    val isBookUpdateStatusResult: LiveData<Resource<List<BookListUpdateVO>>> =
            Transformations.switchMap(isBookUpdateStatusResultLiveData) {
                repository.isBookUpdateStatus(it)
            }

    fun isBookUpdateStatus(list: String) {
        isBookUpdateStatusResultLiveData.value = list
    }
}
