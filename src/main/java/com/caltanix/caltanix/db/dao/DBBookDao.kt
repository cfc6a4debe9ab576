/*
 * Declares suspend Room access to the listen_book table: a replacing insert, a lookup of one book
 * by id, and a batch lookup by a list of ids.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.caltanix.caltanix.db.vo.DBBook

@Dao
interface DBBookDao {


    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insert(vo: DBBook)

    @Query("SELECT * FROM listen_book WHERE book_id = :bookId")
    suspend fun getDBBookById(bookId: Int):DBBook?

    @Query("SELECT * FROM listen_book WHERE book_id in (:bookIds)")
    suspend fun getDBBookList(bookIds:List<Int>):List<DBBook>
}
