/*
 * Serves a player's book data by fetching chapters and chapter lists from the remote ApiService
 * and reading or writing local records through the DAOs. Each chapter request builds a parameter
 * map from bookId, a chapter or page value and, when uid is not -1, the uid. Any exception thrown
 * by these requests is caught and returned as a BaseResult with code -1 and no data.
 * Downloaded-chapter lookups accept a record only if its local file exists, named by the MD5 of
 * chapterUrl plus ".yl" under AppData.FILE_PATH. When that file is missing they delete the
 * database row, so these reads can also write.
 */
package com.caltanix.caltanix.repository

import android.util.ArrayMap
import android.util.Log
import com.caltanix.caltanix.api.ApiService
import ylts.listen.host.com.api.AppExecutors
import ylts.listen.host.com.base.base.BaseResult
import com.caltanix.caltanix.bean.ChapterListResult
import com.caltanix.caltanix.common.AppData
import com.caltanix.caltanix.db.dao.DBBookChapterDao
import com.caltanix.caltanix.db.dao.DBBookDao
import com.caltanix.caltanix.db.dao.DBBookSpeedDao
import com.caltanix.caltanix.db.dao.DBListenHistoryDao
import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao
import com.caltanix.caltanix.db.vo.DBBook
import com.caltanix.caltanix.db.vo.DBBookChapter
import com.caltanix.caltanix.db.vo.DBBookSpeed
import com.caltanix.caltanix.db.vo.DBListenHistory
import com.caltanix.caltanix.db.vo.DBSkipHeaderFooter
import com.caltanix.caltanix.util.UtilMD5Encryption
import java.io.File
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call

class MusicRepository @Inject constructor(
    private val appExecutors: AppExecutors,
    private val apiService: ApiService,
    private val dbBookDao: DBBookDao,
    private val dbListenHistoryDao: DBListenHistoryDao,
    private val dbBookSpeedDao: DBBookSpeedDao,
    private val dbSkipHeaderFooterDao: DBSkipHeaderFooterDao,
    private val dbBookChapterDao: DBBookChapterDao
) {
    suspend fun getDBBookById(bookId: Int) : DBBook? {
        return dbBookDao.getDBBookById(bookId)
    }

    /**
     * uid defaults to -1, which leaves it out of the map, so a caller with no user can still ask
     * for the next chapter.
     */
    suspend fun getNextChapter(bookId: Int, chapterId: Int, uid: Int = -1) : BaseResult<DBBookChapter> {
        val map = ArrayMap<String, String>()
        map["bookId"] = bookId.toString()
        map["chapterId"] = chapterId.toString()
        if (uid != -1) {
            map["uid"] = uid.toString()
        }
        return try {
            apiService.getNextChapter(map)
        } catch (e: Exception){
            BaseResult(-1, "网络异常", null)
        }
    }

    suspend fun getPreviousChapter(bookId: Int, chapterId: Int, uid: Int = -1) : BaseResult<DBBookChapter> {
        val map = ArrayMap<String, String>()
        map["bookId"] = bookId.toString()
        map["chapterId"] = chapterId.toString()
        if (uid != -1) {
            map["uid"] = uid.toString()
        }
        return try {
            apiService.getPreviousChapter(map)
        } catch (e: Exception){
            BaseResult(-1, "网络异常", null)
        }
    }

    /**
     * Unlike the next and previous calls, uid has no default here, so callers must pass -1
     * explicitly to omit it.
     */
    suspend fun getCurrentChapter(bookId: Int, chapterId: Int, uid: Int) : BaseResult<DBBookChapter> {
        val map = ArrayMap<String, String>()
        map["bookId"] = bookId.toString()
        map["chapterId"] = chapterId.toString()
        if (uid != -1) {
            map["uid"] = uid.toString()
        }
        return try {
            apiService.getCurrentChapter(map)
        } catch (e: Exception){
            BaseResult(-1, "网络异常", null)
        }
    }

    /**
     * This map carries Int values rather than the strings used by the single-chapter calls, and
     * any failure is logged before being turned into the code -1 result.
     */
    suspend fun getInitChapterList(bookId: Int, chapterId: Int, uid: Int) : BaseResult<ChapterListResult> {
        val map = ArrayMap<String, Int>()
        map["bookId"] = bookId
        map["chapterId"] = chapterId
        if (uid != -1) {
            map["uid"] = uid
        }
        return try {
            apiService.getInitChapterList(map)
        } catch (e: Exception){
            Log.d("aaa", "e : $e")
            BaseResult(-1, "网络异常", null)
        }
    }

    /**
     * Pages are addressed by pageNo rather than by chapter, and uid is again omitted when it is
     * -1.
     */
    suspend fun getPageChapterList(bookId: Int, pageNo: Int, uid: Int) : BaseResult<ChapterListResult> {
        val map = ArrayMap<String, Any>()
        map["bookId"] = bookId
        map["pageNo"] = pageNo
        if (uid != -1) {
            map["uid"] = uid
        }
        return try {
            apiService.getPageChapterList(map)
        } catch (e: Exception){
            Log.d("aaa", "e : $e")
            BaseResult(-1, "网络异常", null)
        }
    }

    /**
     * Calling this on a record whose file is missing deletes the row and returns null, so a repeat
     * call with the same id also returns null.
     */
    suspend fun getDownloadChapterByChapterId(chapterId: Int) : DBBookChapter? {
        dbBookChapterDao.getDownloadChapterByChapterId(chapterId)?.let {
            val path = AppData.FILE_PATH + "/" +
                    UtilMD5Encryption.getMd5Value(it.chapterUrl) + ".yl"
            val file = File(path)
            if(file.exists()){
                return it
            }
            // The downloaded file is gone, so drop the stale record
            dbBookChapterDao.delete(chapterId)
        }
        return null
    }

    suspend fun deleteDownloadChapter(chapterId: Int) {
        dbBookChapterDao.delete(chapterId)
    }

    /**
     * The loop picks the first entry whose position is greater than the current chapter's. With
     * positions [1, 3, 5] and the current chapter at 3, it returns the entry at 5 if that entry's
     * file exists.
     */
    suspend fun getNextDownloadChapterByBookId(chapter: DBBookChapter, bookId: Int) : DBBookChapter? {
        val list = dbBookChapterDao.getDownloadChapterListByBookIdAsc(bookId)
        var s = -1
        if(!list.isNullOrEmpty()){
            for(i in list.indices){
                if(chapter.position < list[i].position){
                    s = i
                    break
                }
            }
        }
        // s stays -1 when the list is null, empty or has no later position, and no row is touched
        // in that case.
        if(s == -1){
            return null
        } else {
            // If the chosen entry's file is missing, only that row is deleted and null is
            // returned; entries further along are not tried.
            list?.get(s)?.let {
                val path = AppData.FILE_PATH + "/" +
                        UtilMD5Encryption.getMd5Value(it.chapterUrl) + ".yl"
                val file = File(path)
                if(file.exists()){
                    return it
                }
                dbBookChapterDao.delete(it.chapterId)
            }
        }
        return null
    }

    /**
     * This mirrors the next-chapter lookup by taking the first entry with a smaller position. With
     * the list in the order [5, 3, 1] and the current chapter at 3, it returns the entry at 1.
     */
    suspend fun getPreviousDownloadChapterByBookId(chapter: DBBookChapter, bookId: Int) : DBBookChapter? {
        val list = dbBookChapterDao.getDownloadChapterListByBookIdDesc(bookId)
        var s = -1
        if(!list.isNullOrEmpty()){
            for(i in list.indices){
                if(chapter.position > list[i].position){
                    s = i
                    break
                }
            }
        }
        if(s == -1){
            return null
        } else {
            list?.get(s)?.let {
                val path = AppData.FILE_PATH + "/" +
                        UtilMD5Encryption.getMd5Value(it.chapterUrl) + ".yl"
                val file = File(path)
                if(file.exists()){
                    return it
                }
                dbBookChapterDao.delete(it.chapterId)
            }
        }
        return null
    }

    /**
     * History is looked up by the book and chapter pair, so each chapter of a book has its own
     * record.
     */
    suspend fun getListenHistory(bookId: Int, chapterId: Int): DBListenHistory? {
        return dbListenHistoryDao.getListenHistory(bookId, chapterId)
    }

    suspend fun recordPlayHistory(vo: DBListenHistory) {
        dbListenHistoryDao.insert(vo)
    }

    suspend fun getDBBookSpeedById(bookId: Int): DBBookSpeed? {
        return dbBookSpeedDao.getDBBookSpeedById(bookId)
    }

    suspend fun recordSkipHeaderFooter(vo: DBSkipHeaderFooter) {
        dbSkipHeaderFooterDao.insert(vo)
    }

    suspend fun getDBSkipHeaderFooter(bookId: Int): DBSkipHeaderFooter? {
        return dbSkipHeaderFooterDao.getDBSkipHeaderFooter(bookId)
    }

    suspend fun delDBSkipHeaderFooter(bookId: Int) {
        return dbSkipHeaderFooterDao.delDBSkipHeaderFooter(bookId)
    }

    /**
     * This runs the call synchronously on the calling thread and ignores the response body. An
     * IOException from execute reaches the caller, unlike the suspend request methods, which catch
     * their own failures.
     */
    @Throws(IOException::class)
    fun <T> httpRequest(call : Call<BaseResult<T>>){
        call.execute()
    }

    /**
     * This returns the DAO's rows as they are, without the file-existence check that the
     * single-chapter download lookups perform.
     */
    suspend fun getDownloadedBookChapterList(bookId: Int): List<DBBookChapter> {
        return dbBookChapterDao.getDownloadedBookChapterList(bookId)
    }
}
