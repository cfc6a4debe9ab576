/*
 * Exposes downloaded chapter data from DownloadRepository to the UI: a LiveData list fetched once
 * at construction, a suspend lookup by book id, and a deletion launched in viewModelScope.
 */
package ylts.listen.host.com.ui.mine.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.repository.DownloadRepository

class DownloadViewModel @Inject
constructor(private val repository: DownloadRepository) : ViewModel() {
    val downloadBookListResult: LiveData<List<DBChapter>> = repository.getDownloadBookListLiveData()

    // Suspends, so callers must run it from their own coroutine; it adds no scope of its own.
    suspend fun getDBChapterListByBookId(bookId: String) = repository.getDBChapterListByBookId(bookId)

    fun deleteDownloadChapterByBookId(bookId: String) = viewModelScope.launch {
        repository.deleteDownloadChapterByBookId(bookId)
    }
}
