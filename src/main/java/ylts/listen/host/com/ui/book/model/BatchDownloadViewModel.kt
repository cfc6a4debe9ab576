/*
 * Exposes a chapter list from the database as LiveData and forwards a batch of temporary chapter
 * records to the repository for insertion.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBTempChapter
import ylts.listen.host.com.repository.BatchDownloadRepository

class BatchDownloadViewModel @Inject constructor(
        private val batchDownloadRepository: BatchDownloadRepository
) : ViewModel() {

    /**
     * This LiveData is fetched once when the ViewModel is built, so every observer shares the same
     * repository LiveData.
     */
    val downloadResult: LiveData<List<DBChapter>> = batchDownloadRepository.getDBChapterListByStatusLiveData()

    /**
     * Suspends until the repository insert returns, so it has to be called from a coroutine.
     */
    suspend fun insertAllDownloadTempChapter(downloadChapterList: List<DBTempChapter>) {
        batchDownloadRepository.insertAllDownloadTempChapter(downloadChapterList)
    }
}
