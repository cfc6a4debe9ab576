/*
 * Passes a possibly null bookId to DBListenHistoryDao's last-history query inside a suspend call,
 * converting null with orEmpty() first.
 */
package ylts.listen.host.com.repository

import javax.inject.Inject
import ylts.listen.host.com.db.dao.DBListenHistoryDao
import ylts.listen.host.com.db.vo.DBListenHistory

class PlayerRepository @Inject constructor(
    private val dbListenHistoryDao: DBListenHistoryDao
) {

    suspend fun getLastListenHistoryByBookId(bookId: String?): DBListenHistory? {
        return dbListenHistoryDao.getLastListenHistoryByBookId(bookId.orEmpty())
    }
}
