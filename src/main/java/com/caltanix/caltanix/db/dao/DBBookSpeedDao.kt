/*
 * Declares suspend Room access to listen_book_speed by book id: a replacing insert, a lookup that
 * gives null when no row exists, and a delete.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.caltanix.caltanix.db.vo.DBBookSpeed

@Dao
interface DBBookSpeedDao {

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(vo: DBBookSpeed)

    @Query("SELECT * FROM listen_book_speed WHERE book_id = :bookId")
    suspend fun getDBBookSpeedById(bookId:Int):DBBookSpeed?

    @Query("DELETE FROM listen_book_speed WHERE book_id = :bookId")
    suspend fun deleteBookSpeed(bookId: Int)
}
