/*
 * Exposes one suspend lookup of a book's last listen history, passing the possibly null book id
 * straight to PlayerRepository, so callers must invoke it from a coroutine.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.repository.PlayerRepository

/**
 * @description music播放相关viewmodel
 */
class PlayerViewModel @Inject constructor(
    private val playerRepository: PlayerRepository
): ViewModel() {

    /**
     * 数据库：根据书籍id获取最后一条收听记录
     */
    suspend fun getLastListenHistoryByBookId(bookId: String?): DBListenHistory? {
        return playerRepository.getLastListenHistoryByBookId(bookId)
    }

}
