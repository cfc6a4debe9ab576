/*
 * A thin layer over DBChapterDao for the download list: each method forwards to one DAO call, with
 * the delete and the per-book chapter lookup as suspend functions.
 */
package ylts.listen.host.com.repository

import javax.inject.Inject
import ylts.listen.host.com.db.dao.DBChapterDao

class DownloadRepository @Inject constructor(
    private val dbChapterDao: DBChapterDao
) {

    fun getDownloadBookListLiveData() = dbChapterDao.getDownloadBookListLiveData()

    suspend fun deleteDownloadChapterByBookId(bookId: String) {
        dbChapterDao.deleteDownloadChapterByBookId(bookId)
    }

    suspend fun getDBChapterListByBookId(bookId: String) = dbChapterDao.getDBChapterListByBookId(bookId)

}
