/*
 * Runs the player's chapter requests. Each request method builds its parameters and writes them
 * into a private trigger LiveData. A switchMap then turns each new trigger into the repository's
 * LiveData for that request, and the UI observes the public result. Single-value database lookups
 * are plain suspend pass-throughs to the repository, and deletion runs in viewModelScope.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.repository.PlayerChapterRepository

/**
 * @description música播放章节相关viewmodel
 */
class PlayerChapterViewModel @Inject constructor(
    private val repository: PlayerChapterRepository
): ViewModel() {

    private val chapterResultLiveData: MutableLiveData<HashMap<String,String>> = MutableLiveData()
    /**
     * Each new parameter map replaces the previous repository source, so only the latest chapter
     * page request reports to chapterResult.
     */
    val chapterResult: LiveData<Resource<ChaptersResult>> = Transformations.switchMap(chapterResultLiveData) {
        repository.chapter(it)
    }

    private val playAdBuyChapterResultLiveData: MutableLiveData<HashMap<String, String>> = MutableLiveData()
    val playAdBuyChapterResult: LiveData<Resource<DBChapter>> = Transformations.switchMap(playAdBuyChapterResultLiveData) {
        repository.playAdBuyChapter(it)
    }

    private val dbChapterResultLiveData = MutableLiveData<String>()
    val dbChapterResult: LiveData<List<DBChapter>> = Transformations.switchMap(dbChapterResultLiveData) {
        repository.getDBChapterListByBookIdLiveData(it)
    }

    private val listenHistoryListResultLiveData = MutableLiveData<String>()
    val listenHistoryListResult: LiveData<List<DBListenHistory>> = Transformations.switchMap(listenHistoryListResultLiveData) {
        repository.getListenHistoryListByBookIdLiveData(it)
    }

    /**
     * 根据书籍id分页获取章节，uid为"-1"时不传uid
     */
    fun chapter(bookId: String, page: Int, size: Int, uid: String = "-1") {
        val params = hashMapOf<String,String>().apply {
            put("bookId", bookId)
            put("page", page.toString())
            put("size", size.toString())
            // "-1" is the default meaning no user; for example chapter("7", 1, 20) sends only
            // bookId=7, page=1 and size=20, with no uid key.
            if(uid != "-1") {
                put("uid", uid)
            }
        }

        // Setting value must happen on the main thread; this assignment is what starts the request
        // through switchMap.
        chapterResultLiveData.value = params
    }

    /**
     * 看广告购买章节
     */
    fun playAdBuyChapter(chapterId: String, uid: String){
        val params = hashMapOf<String,String>().apply {
            put("chapterId",chapterId)
            put("uid",uid)
            // The device id comes from the shared AppData, so callers supply only the chapter and
            // the user.
            put("device", AppData.DEVICE)
        }

        playAdBuyChapterResultLiveData.value = params
    }

    /**
     * 数据库：根据书籍id获取章节s
     */
    fun getDBChapterListByBookIdLiveData(bookId: String) {
        dbChapterResultLiveData.value = bookId
    }

    /**
     * 数据库：根据书籍id获取最后一条收听记录
     */
    suspend fun getLastListenHistoryByBookId(bookId: String?): DBListenHistory? {
        return repository.getLastListenHistoryByBookId(bookId)
    }

    /**
     * 通过bookId获取所有已全部下载的缓存数据
     */
    suspend fun getDownloadCompleteChapterListByBookId(bookId: String?): List<DBChapter> {
        return repository.getDownloadCompleteChapterListByBookId(bookId)
    }

    /**
     * 跟据 chapterId 删除
     */
    fun deleteDBChapterByChapterId(chapterId: String): Job {
        // Launched in viewModelScope, the deletion is cancelled if the ViewModel is cleared; the
        // returned Job lets callers join or cancel it.
        return viewModelScope.launch {
            repository.deleteDBChapterByChapterId(chapterId)
        }
    }

    /**
     * 数据库：根据书籍id获取收听记录
     */
    fun getListenHistoryListByBookIdLiveData(bookId: String) {
        listenHistoryListResultLiveData.value = bookId
    }
}
