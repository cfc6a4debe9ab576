/*
 * Declares Room access to listen_history: a replacing insert, a delete by a list of book ids, and
 * reads of one chapter entry, a book's entries newest first, the latest entry overall, and all
 * entries.
 */
package com.caltanix.caltanix.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.caltanix.caltanix.db.vo.DBListenHistory
import com.caltanix.caltanix.db.vo.DBPlayHistoryTempVO

@Dao
interface DBListenHistoryDao {



    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(vo: DBListenHistory)

    @Query("DELETE FROM listen_history WHERE book_id IN (:bookIds) ")
    suspend fun batchDelete(bookIds: List<String>)

    @Query("SELECT * FROM listen_history WHERE book_id = :bookId AND chapter_id = :chapterId")
    suspend fun getListenHistory(bookId:Int, chapterId:Int):DBListenHistory?

    @Query("SELECT * FROM listen_history WHERE book_id = :bookId ORDER BY add_time DESC")
    suspend fun getListenHistoryListByBookId(bookId:Int):List<DBListenHistory>

    /**
     * Sorting by add_time DESC with LIMIT 1 returns the book's newest entry, or null when the book
     * has none.
     */
    @Query("SELECT * FROM listen_history WHERE book_id = :bookId ORDER BY add_time DESC LIMIT 1")
    suspend fun getLastListenHistoryByBookId(bookId:Int):DBListenHistory?

    @Query("SELECT * FROM listen_history WHERE add_time = (SELECT MAX(add_time) FROM listen_history) LIMIT 1")
    suspend fun getLastListenHistory():DBListenHistory?


    @Query("SELECT * FROM listen_history")
    suspend fun getDBListenHistoryList():List<DBPlayHistoryTempVO>

    /**
     * Unlike the suspend reads, this returns LiveData, which Room queries again and emits anew
     * whenever listen_history changes.
     */
    @Query("SELECT * FROM listen_history")
    fun getDBListenHistoryListLiveData():LiveData<List<DBListenHistory>>
}
