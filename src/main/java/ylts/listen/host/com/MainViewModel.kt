/*
 * Delegates the main screen's data to MainRepository. Listen history and user info are exposed
 * through switchMap, so setting a trigger LiveData starts a fresh repository query. Chapter
 * lookups and temp-chapter inserts pass straight through as suspend calls.
 */
package ylts.listen.host.com

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.vo.ApkUpdateVO
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.db.vo.DBTempChapter
import ylts.listen.host.com.repository.MainRepository

class MainViewModel @Inject constructor(private val repository: MainRepository) :
    ViewModel() {
    /**
     * Only the act of setting a value matters; the number stored here is never read.
     */
    private val listenHistoryResultLiveData = MutableLiveData<Int>()

    val listenHistoryResult: LiveData<DBListenHistory?> =
        Transformations.switchMap(listenHistoryResultLiveData) { repository.getListenHistoryLiveData() }

    fun getListenHistory() {
        Log.d("aaa", "获取播放历史")
        // Setting the value, even to the same 1 again, re-runs the switchMap and swaps in a new
        // repository LiveData.
        listenHistoryResultLiveData.value = 1
    }

    suspend fun getDBChapterListByStatus(list: List<Int>): List<DBChapter> {
        return repository.getDBChapterListByStatus(list)
    }

    suspend fun insertAllDownloadTempChapter(list: List<DBTempChapter>) {
        repository.insertAllDownloadTempChapter(list)
    }

    /**
     * repository.getRecommendBook() is called once, when the view model is built, not once per
     * observer.
     */
    val getRecommendBookResult = repository.getRecommendBook()

    /**
     * 获取用户信息
     */
    private val userInfoResultLiveData = MutableLiveData<HashMap<String, String>>()

    val userInfoResult =
        Transformations.switchMap(userInfoResultLiveData) {
            repository.getUserInfo(it)
        }

    fun getUserInfo(uid: String, token: String) {
        val map = HashMap<String, String>()
        map["uid"] = uid
        map["token"] = token
        // The repository receives these two keys as one map, and each new map triggers a fresh
        // user-info query.
        userInfoResultLiveData.value = map
    }

    fun apkUpdate(device: String): LiveData<Resource<ApkUpdateVO>> {
        return repository.apkUpdate(device)
    }
}
