/*
 * Reads and writes play history rows in the AudioPlayHistory table through Room. Each ordered
 * query sorts by lastChangeTime descending, so the most recently changed row comes first, and the
 * LIMIT 1 queries treat that row as the current playback state. The LiveData variants emit again
 * whenever the table changes, while the suspend variants return one snapshot and must be called
 * from a coroutine.
 */
package ylts.listen.host.com.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ylts.listen.host.com.db.vo.DBListenHistory

/**
 * savePlayHistory replaces any row with a conflicting key, so saving a record with a newer
 * lastChangeTime moves it to the top of the ordered queries; the nullable single-row queries
 * return null when nothing matches.
 */
@Dao
interface DBListenHistoryDao {

    /**
     * 获取当前播放配置
     */
    @Query("select * from AudioPlayHistory ORDER BY lastChangeTime desc LIMIT 1")
    fun getListenHistoryLiveData(): LiveData<DBListenHistory?>

    /**
     * 获取播放历史列表
     */
    @Query("select * from AudioPlayHistory ORDER BY lastChangeTime desc")
    fun getDBListenHistoryListLiveData(): LiveData<List<DBListenHistory>>

    /**
     * 根据bookId获取播放历史列表
     */
    @Query("select * from AudioPlayHistory where bookId = :bookId ORDER BY lastChangeTime desc")
    fun getListenHistoryListByBookIdLiveData(bookId: String): LiveData<List<DBListenHistory>>

    /**
     * 获取当前播放配置
     */
    @Query("select * from AudioPlayHistory ORDER BY lastChangeTime desc LIMIT 1")
    suspend fun getListenHistory(): DBListenHistory?

    /**
     * 根据chapterId获取播放历史
     */
    @Query("select * from AudioPlayHistory where chapterId = :chapterId")
    suspend fun getListenHistoryByChapterId(chapterId: String): DBListenHistory?

    /**
     * 获取该专辑最近一次的播放历史
     */
    @Query("select * from AudioPlayHistory where bookId = :bookId ORDER BY lastChangeTime desc LIMIT 1")
    suspend fun getLastListenHistoryByBookId(bookId: String): DBListenHistory?

    /**
     * 保存播放历史
     */
    @Insert(entity = DBListenHistory::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun savePlayHistory(vo: DBListenHistory)

    /**
     * 删除
     */
    @Query("delete from AudioPlayHistory where bookId = :bookId")
    suspend fun deleteListenHistoryByBookId(bookId: String)

    /**
     * 删除
     */
    @Query("delete from AudioPlayHistory")
    suspend fun deleteAllListenHistory()
}
