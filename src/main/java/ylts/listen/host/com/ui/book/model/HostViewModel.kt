/*
 * Forwards host detail and follow/unfollow requests to HostRepository and exposes their results as
 * LiveData. Each method puts its arguments into a new string map and sets it on a private trigger.
 * A switchMap then calls the repository once per new map and keeps only the newest result source.
 * The repository is only reached while a result is actively observed, and the triggers are set on
 * the main thread through setValue.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import java.util.HashMap

import javax.inject.Inject

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.HostDetailResult
import ylts.listen.host.com.repository.HostRepository

class HostViewModel @Inject constructor(
    private val repository: HostRepository
) :
    ViewModel() {

    private val _hostDetailResult = MutableLiveData<HashMap<String, String>>()
    /**
     * Observers hold this one LiveData, and each hostDetail call redirects it to a new repository
     * result.
     */
    val hostDetailResult: LiveData<Resource<HostDetailResult>> = Transformations.switchMap(_hostDetailResult) { input ->
        repository.hostDetail(input)
    }

    private val _focusHostResult = MutableLiveData<HashMap<String, String>>()
    /**
     * Follow and unfollow use separate triggers, so the result of one never replaces the other's.
     */
    val focusHostResult: LiveData<Resource<Any>> = Transformations.switchMap(_focusHostResult) { input ->
        repository.focusHost(input)
    }

    private val _cancelFocusHostResult = MutableLiveData<HashMap<String, String>>()
    val cancelFocusHostResult: LiveData<Resource<Any>> = Transformations.switchMap(_cancelFocusHostResult) { input ->
        repository.cancelFocusHost(input)
    }

    /**
     * 主播信息
     */
    fun hostDetail(hostId: String, uid: String = "-1") {
        val input = HashMap<String, String>()
        input["hostId"] = hostId
        // The "-1" default means the uid key is omitted, so hostDetail("5") sends only hostId "5".
        if (uid != "-1") {
            input["uid"] = uid
        }
        _hostDetailResult.value = input
    }

    /**
     * 关注主播
     */
    fun focusHost(hostId: String, uid: String) {
        val input = HashMap<String, String>()
        input["hostId"] = hostId
        input["uid"] = uid
        _focusHostResult.value = input
    }

    /**
     * 取消关注主播
     */
    fun cancelFocusHost(hostId: String, uid: String) {
        val input = HashMap<String, String>()
        input["hostId"] = hostId
        input["uid"] = uid
        _cancelFocusHostResult.value = input
    }

}
