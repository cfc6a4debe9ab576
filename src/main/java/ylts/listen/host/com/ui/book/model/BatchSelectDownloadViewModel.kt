/*
 * Turns chapter-list and ad-unlock requests into repository calls through LiveData. Each request
 * method builds a parameter map and sets it on a private MutableLiveData. switchMap then calls the
 * repository with that map, and observers of the public result follow the newest call's LiveData.
 * The class also exposes a download count, a per-book chapter LiveData from the database, and
 * insertion of temporary chapter records.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import java.util.HashMap

import javax.inject.Inject

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBTempChapter
import ylts.listen.host.com.repository.BatchSelectDownloadRepository

class BatchSelectDownloadViewModel @Inject constructor(
        private val batchSelectDownloadRepository: BatchSelectDownloadRepository
) : ViewModel() {

    val downloadCountResult = batchSelectDownloadRepository.getDownloadCount()

    private val chapterResultLiveData = MutableLiveData<HashMap<String, String>>()
    /**
     * switchMap stops following the previous repository LiveData when new params arrive, so only
     * the latest page request reaches observers.
     */
    val chapterResult: LiveData<Resource<ChaptersResult>> = Transformations.switchMap(chapterResultLiveData) { params ->
        batchSelectDownloadRepository.chapterList(params)
    }

    private val playAdBuyChapterResultLiveData = MutableLiveData<HashMap<String, String>>()
    val playAdBuyChapterResult: LiveData<Resource<DBChapter>> = Transformations.switchMap(playAdBuyChapterResultLiveData) { params ->
        batchSelectDownloadRepository.playAdBuyChapter(params)
    }

    /**
     * Page and size are sent as decimal strings; for example, page 2 and size 50 become "2" and
     * "50".
     */
    fun chapterList(bookId: String, page: Int, size: Int, uid: String) {
        val params = HashMap<String, String>()
        params["bookId"] = bookId
        // a uid of "-1" is not sent
        if (uid != "-1") {
            params["uid"] = uid
        }
        params["page"] = page.toString()
        params["size"] = size.toString()
        // Setting value has to happen on the main thread; it replaces the previous map and starts
        // a new repository call.
        chapterResultLiveData.value = params
    }

    fun playAdBuyChapter(chapterId: String, uid: String) {
        val map = HashMap<String, String>()
        map["chapterId"] = chapterId
        map["uid"] = uid
        map["device"] = AppData.DEVICE
        playAdBuyChapterResultLiveData.value = map
    }

    fun getDBChapterListByBookIdLiveData(bookId: String): LiveData<List<DBChapter>> {
        return batchSelectDownloadRepository.getDBChapterListByBookIdLiveData(bookId)
    }

    /**
     * Null entries are dropped before the insert, and a null list is passed on as null.
     */
    suspend fun insertAllDownloadTempChapter(downloadChapterList: List<DBTempChapter?>?) {
        batchSelectDownloadRepository.insertAllDownloadTempChapter(downloadChapterList?.filterNotNull())
    }
}
