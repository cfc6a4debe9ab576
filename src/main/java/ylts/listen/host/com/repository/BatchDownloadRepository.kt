/*
 * Provides two database operations for batch downloads: a live list of stored chapters whose
 * status is 1, 2 or 3, and a suspend bulk insert of temporary chapters.
 */
package ylts.listen.host.com.repository

import javax.inject.Inject
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBTempChapterDao
import ylts.listen.host.com.db.vo.DBTempChapter

class BatchDownloadRepository @Inject constructor(private val dbChapterDao: DBChapterDao,
                                                  private val dbTempChapterDao: DBTempChapterDao){
    fun getDBChapterListByStatusLiveData() = dbChapterDao.getDBChapterListByStatusLiveData(arrayListOf(1, 2, 3))
    /**
     * A null list is replaced by an empty list with orEmpty before it reaches the DAO.
     */
    suspend fun insertAllDownloadTempChapter(list: List<DBTempChapter>?) = dbTempChapterDao.insertAllDownloadTempChapter(list.orEmpty())

}
