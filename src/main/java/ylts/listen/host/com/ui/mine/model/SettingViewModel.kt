/*
 * Handles account logout and the clearing of listen history through SettingRepository. Logout goes
 * through a map trigger and switchMap, while history deletion is launched in viewModelScope.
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
import ylts.listen.host.com.repository.SettingRepository

class SettingViewModel @Inject
constructor(private val repository: SettingRepository) : ViewModel() {

    private val settingResultLiveData = MutableLiveData<HashMap<String, String>>()

    // Carries only accountLogout results, and the Any payload type leaves callers with nothing
    // typed to read.
    val settingResult: LiveData<Resource<Any>> =
        Transformations.switchMap(settingResultLiveData) {
            repository.accountLogout(it)
        }


    fun accountLogout(uid: String) {
        settingResultLiveData.value = HashMap<String, String>().apply {
            this["uid"] = uid
        }
    }

    fun deleteAllListenHistory() = viewModelScope.launch {
        repository.deleteAllListenHistory()
    }

}
