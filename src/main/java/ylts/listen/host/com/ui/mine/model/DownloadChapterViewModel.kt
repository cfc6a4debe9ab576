/*
 * Serves one book's download screen: completed-chapter lists, listen history, a VIP check and
 * deletions. Each query writes a trigger LiveData, and a switchMap swaps in the repository's
 * LiveData, so observers follow only the latest request. Deletions run in viewModelScope and
 * return their Job. That Job is cancelled when the ViewModel is cleared.
 */
package ylts.listen.host.com.ui.mine.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.repository.DownloadChapterRepository

class DownloadChapterViewModel @Inject constructor(private val repository: DownloadChapterRepository) :
    ViewModel() {

    // 已完成的章节列表
    private var bookId: String = ""
    /**
     * Holds the sort order. A value of 1 selects ascending, and any other value selects
     * descending.
     */
    private val downloadChapterListResultLiveData = MutableLiveData<Int>()
    val downloadChapterListResult: LiveData<List<DBChapter>> =
            Transformations.switchMap(downloadChapterListResultLiveData) {
                if (it == 1) {
                    repository.getDownloadCompleteChapterListByBookIdAscLiveData(bookId)
                } else {
                    repository.getDownloadCompleteChapterListByBookIdDescLiveData(bookId)
                }
            }

    fun getDownloadCompleteChapterListByBookId(bookId: String, order: Int) {
        // bookId must be stored before the trigger is set, because the switchMap lambda reads this
        // field when the value changes. For example, ("b1", 2) loads b1's list in descending
        // order.
        this.bookId = bookId
        downloadChapterListResultLiveData.value = order
    }

    // 历史收听列表
    private val listenHistoryListResultLiveData = MutableLiveData<String>()
    val listenHistoryListResult: LiveData<List<DBListenHistory>> =
            Transformations.switchMap(listenHistoryListResultLiveData) {
                repository.getListenHistoryListByBookIdLiveData(it)
            }

    fun getListenHistoryListByBookIdLiveData(bookId: String) {
        listenHistoryListResultLiveData.value = bookId
    }

    // 删除
    fun deleteDownloadChapterByChapterId(chapterId: String): Job {
        // Returns the Job so the caller can wait for the deletion or cancel it.
        return viewModelScope.launch {
            repository.deleteDownloadChapterByChapterId(chapterId)
        }
    }

    // 验证是不是vip
    private val isCardVipByBookIdResultLiveData = MutableLiveData<HashMap<String, String>>()
    val isCardVipByBookIdResult: LiveData<Resource<Boolean>> =
            Transformations.switchMap(isCardVipByBookIdResultLiveData) {
                repository.isCardVipByBookId(it)
            }

    /**
     * With the default uid of "-1", the map carries only bookId. Any other uid is added under the
     * "uid" key.
     */
    fun isCardVipByBookId(bookId: String, uid: String = "-1") {
        val map = HashMap<String, String>()
        map["bookId"] = bookId
        if (uid != "-1") {
            map["uid"] = uid
        }
        isCardVipByBookIdResultLiveData.value = map
    }

    // 删除整本
    fun deleteDownloadChapterByBookId(bookId: String): Job {
        // Deletes every downloaded chapter record of the book in viewModelScope and returns the
        // Job.
        return viewModelScope.launch {
            repository.deleteDownloadChapterByBookId(bookId)
        }
    }
}
