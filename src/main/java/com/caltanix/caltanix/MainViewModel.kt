/*
 * Forwards UI requests to two repositories: playback, listen-history and skip-setting calls go to
 * musicRepository, and the rest go to repository. The suspend functions hand repository results
 * straight back to a caller's coroutine. The writes and deletes wrapped in viewModelScope.launch
 * return a Job at once and are cancelled when the ViewModel is cleared. getListenHistory is the
 * only method that reshapes data: it reorders fetched books to match listen-history recency.
 */
package com.caltanix.caltanix

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.caltanix.caltanix.db.vo.DBBook
import com.caltanix.caltanix.db.vo.DBBookSpeed
import com.caltanix.caltanix.db.vo.DBListenHistory
import com.caltanix.caltanix.db.vo.DBSkipHeaderFooter
import com.caltanix.caltanix.repository.MusicRepository
import kotlinx.coroutines.launch
import javax.inject.Inject

class MainViewModel @Inject constructor(private val repository: MainRepository,
                                        private val musicRepository: MusicRepository) : ViewModel() {

    private val listenHistoryResultLiveData = MutableLiveData<Int>()
    /**
     * switchMap swaps in a fresh repository LiveData each time the source gets a value; the Int
     * itself is ignored, so the source only triggers a reload.
     */
    val listenHistoryResult: LiveData<List<DBListenHistory>> = listenHistoryResultLiveData.switchMap {
        repository.getDBListenHistoryListLiveData()
    }


    /**
     * Returns immediately without waiting for the write, so a read issued right after may not see
     * it yet.
     */
    fun recordBook(vo : DBBook) = viewModelScope.launch{
        repository.recordBook(vo)
    }

    suspend fun getDBBookData(bookId : Int) = repository.getDBBookById(bookId)

    suspend fun getLastListenHistory() = repository.getLastListenHistory()

    suspend fun getLastListenHistoryByBookId(bookId: Int) = repository.getLastListenHistoryByBookId(bookId)

    suspend fun getDBBookSpeedById(bookId: Int) = repository.getDBBookSpeedById(bookId)

    fun saveBookSpeed(vo : DBBookSpeed) = viewModelScope.launch {
        repository.saveBookSpeed(vo)
    }

    fun deleteBookSpeed(bookId : Int) = viewModelScope.launch {
        repository.deleteBookSpeed(bookId)
    }

    suspend fun getDBSkipHeaderFooter(bookId : Int) = repository.getDBSkipHeaderFooter(bookId)

    suspend fun getListenHistoryListByBookId(bookId : Int) = repository.getListenHistoryListByBookId(bookId)

    // Books from the listen history, most recently listened first
    suspend fun getListenHistory(): List<DBBook>? {
        // Entries are sorted by insertDate, newest first, and their bookIds may repeat.
        val list = repository.getDBListenHistoryList()
        Log.d("aaa", "list : $list")
        val sortedList = list.sortedByDescending {
            it.insertDate
        }

        val bookIds: List<Int> =
            sortedList.map { it.bookId }

        // With no history this returns null rather than an empty list, so callers must handle
        // null.
        if (bookIds.isEmpty()) {
            return null
        }
        // indexOf finds the first occurrence, so each book ranks by its newest entry. For example,
        // history (book 5, t=3), (book 2, t=9), (book 5, t=7) gives ids [2, 5, 5], and the books
        // come back as 2 then 5.
        return repository.getDBListenHistoryBookList(bookIds).sortedBy { bookIds.indexOf((it.bookId)) }
    }

    suspend fun getListenHistory(bookId : Int, chapterId: Int) = musicRepository.getListenHistory(bookId, chapterId)


    /**
     * Unlike the launch-based deletes, this suspends until the repository finishes, so the caller
     * can refresh afterwards.
     */
    suspend fun batchDelete(bookIds: List<String>) {
        repository.batchDelete(bookIds)
    }

    suspend fun getDownloadChapterByBookId(bookId: Int) = repository.getDownloadChapterByBookId(bookId)

    suspend fun getDownloadBookIds() = repository.getDownloadBookIds()

    suspend fun getDBBookList(bookIds : List<Int>) = repository.getDBBookList(bookIds)

    fun deleteDownloadChapter(chapterId: Int) = viewModelScope.launch {
        repository.deleteDownloadChapter(chapterId)
    }

    fun deleteDownloadListByBookId(bookId: Int) = viewModelScope.launch {
        repository.deleteDownloadListByBookId(bookId)
    }

    /**
     * Suspends rather than launching, so a following getSearchKeyList call in the same coroutine
     * runs after the save.
     */
    suspend fun saveSearchKey(searchKey: String) {
        repository.saveSearchKey(searchKey)
    }

    fun deleteSearchKey(id: Int) = viewModelScope.launch {
        repository.deleteSearchKey(id)
    }
    fun deleteAllSearchHistory() = viewModelScope.launch {
        repository.deleteAllSearchHistory()
    }

    suspend fun getSearchKeyList() = repository.getSearchKeyList()

    /**
     * Chapter lookups here use musicRepository, while getPageChapterList and
     * getDownloadedBookChapterList use repository.
     */
    suspend fun getCurrentChapter(bookId: Int, chapterId: Int, uid: Int) = musicRepository.getCurrentChapter(bookId, chapterId, uid)

    suspend fun getInitChapterList(bookId: Int, chapterId: Int, uid: Int) = musicRepository.getInitChapterList(bookId, chapterId, uid)

    suspend fun getDownloadChapterByChapterId(chapterId: Int) = musicRepository.getDownloadChapterByChapterId(chapterId)

    suspend fun getDownloadedBookChapterList(bookId: Int) = repository.getDownloadedBookChapterList(bookId)

    fun recordPlayHistory(vo : DBListenHistory) = viewModelScope.launch {
        musicRepository.recordPlayHistory(vo)
    }

    fun recordSkipHeaderFooter(vo : DBSkipHeaderFooter) = viewModelScope.launch {
        musicRepository.recordSkipHeaderFooter(vo)
    }

    fun delDBSkipHeaderFooter(bookId : Int) = viewModelScope.launch {
        musicRepository.delDBSkipHeaderFooter(bookId)
    }

    suspend fun getPageChapterList(bookId: Int, pageNo: Int, uid: Int) = repository.getPageChapterList(bookId, pageNo, uid)

    suspend fun getDBBookById(bookId: Int) = repository.getDBBookById(bookId)
}
