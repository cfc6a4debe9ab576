/*
 * Injected pass-through to two DAOs: `dao` receives chapter inserts and deletes by id, single or
 * batch, while `dbTempChapterDao` supplies and clears the temporary chapter list. Every method is
 * `suspend`, so callers need a coroutine.
 */
package ylts.listen.host.com.download

import javax.inject.Inject
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBTempChapterDao
import ylts.listen.host.com.db.vo.DBChapter

class DownloadRepository @Inject constructor(
    private val dao: DBChapterDao,
    private val dbTempChapterDao: DBTempChapterDao
) {

    suspend fun save(vo: DBChapter) {
        return dao.insert(vo)
    }

    suspend fun delete(chapterId: String) {
        return dao.delete(chapterId)
    }

    suspend fun batchInsert(chapters: List<DBChapter>) {
        return dao.batchInsert(chapters)
    }

    suspend fun batchDeleteChapter(chapterIds: List<String>) {
        return dao.batchDelete(chapterIds)
    }

    /**
     * Reads the stored temporary chapters. `deleteDownloadTempDBChapter` clears all of them.
     */
    suspend fun getDownloadTempDBChapter(): List<DBChapter> {
        return dbTempChapterDao.getDownloadTempDBChapter()
    }

    suspend fun deleteDownloadTempDBChapter() {
        return dbTempChapterDao.deleteAll()
    }
}
