/*
 * Serves playback through suspend functions that call ApiService and two DAOs directly, without
 * NetworkBoundResource or LiveData. Each caller therefore receives the BaseResult or row once and
 * must call from a coroutine. The four remote chapter lookups build their parameter map the same
 * way. The required keys are always present, and uid is added only when it differs from the
 * default "-1". Local chapter reads and the history write go straight to DBChapterDao and
 * DBListenHistoryDao.
 */
package ylts.listen.host.com.repository

import android.util.ArrayMap
import javax.inject.Inject
import ylts.listen.host.com.api.ApiService
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBListenHistoryDao
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory

class MusicRepository @Inject constructor(
    private val apiService: ApiService,
    private val dbChapterDao: DBChapterDao,
    private val listenHistoryDao: DBListenHistoryDao,
) {

    suspend fun getDBChapterByChapterId(chapterId: String): DBChapter? {
        return dbChapterDao.getDBChapterByChapterId(chapterId)
    }

    suspend fun savePlayHistory(vo: DBListenHistory) {
        listenHistoryDao.savePlayHistory(vo)
    }

    suspend fun getListenHistoryByChapterId(chapterId: String): DBListenHistory? {
        return listenHistoryDao.getListenHistoryByChapterId(chapterId)
    }

    /**
     * For example, getPlayChapterByBookId("b1", 2, 20) sends {bookId=b1, page=2, size=20}. Page
     * and size are converted to decimal strings, and uid is left out because it defaults to "-1".
     */
    suspend fun getPlayChapterByBookId(bookId: String, page: Int, size: Int, uid: String = "-1"): BaseResult<ChaptersResult> {
        val map = HashMap<String, String>()
        map["bookId"] = bookId
        map["page"] = page.toString()
        map["size"] = size.toString()
        // Passing "-1" explicitly has the same effect as omitting uid, because the uid key is then
        // never sent.
        if (uid!="-1"){
            map["uid"] = uid
        }
        return apiService.getPlayChapterList(map)
    }

    suspend fun getChapterUrlByChapterId(bookId: String, chapterId: String, uid: String = "-1"): BaseResult<String> {
        val map = HashMap<String, String>()
        map["bookId"] = bookId
        map["chapterId"] = chapterId
        if (uid!="-1"){
            map["uid"] = uid
        }
        return apiService.getChapterUrlByChapterId(map)
    }
    suspend fun getNextChapter(bookId: String, chapterId: String, uid: String = "-1"): BaseResult<DBChapter> {
        // This uses android.util.ArrayMap instead of HashMap. The keys and the uid rule match
        // getChapterUrlByChapterId, and only the target API call differs, as it also does in
        // getPreviousChapter and getCurrentChapter.
        val map = ArrayMap<String, String>()
        map["bookId"] = bookId
        map["chapterId"] = chapterId
        if (uid!="-1"){
            map["uid"] = uid
        }
        return apiService.getNextChapter(map)
    }
    suspend fun getPreviousChapter(bookId: String, chapterId: String, uid: String = "-1"): BaseResult<DBChapter> {
        val map = ArrayMap<String, String>()
        map["bookId"] = bookId
        map["chapterId"] = chapterId
        if (uid!="-1"){
            map["uid"] = uid
        }
        return apiService.getPreviousChapter(map)
    }
    suspend fun getCurrentChapter(bookId: String, chapterId: String, uid: String = "-1"): BaseResult<DBChapter> {
        val map = ArrayMap<String, String>()
        map["bookId"] = bookId
        map["chapterId"] = chapterId
        if (uid!="-1"){
            map["uid"] = uid
        }
        return apiService.getCurrentChapter(map)
    }

    /**
     * This returns a plain List, not LiveData, so the result is a one-time snapshot of the DAO
     * query.
     */
    suspend fun getDownloadCompleteChapterListByBookId(bookId: String): List<DBChapter> {
        return dbChapterDao.getDownloadCompleteChapterListByBookId(bookId)
    }

}
