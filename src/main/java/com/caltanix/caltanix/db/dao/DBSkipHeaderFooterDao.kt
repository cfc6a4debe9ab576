/*
 * Room DAO for per-book skip settings: a lookup by book id that returns null when absent, an
 * insert that replaces a conflicting row, and a delete by book id.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.caltanix.caltanix.db.vo.DBSkipHeaderFooter

@Dao
interface DBSkipHeaderFooterDao {
    @Query("SELECT * FROM listen_skip_header_footer WHERE book_id = :bookId")
    suspend fun getDBSkipHeaderFooter(bookId: Int): DBSkipHeaderFooter?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vo: DBSkipHeaderFooter)

    @Query("DELETE FROM listen_skip_header_footer WHERE book_id = :bookId")
    suspend fun delDBSkipHeaderFooter(bookId: Int)
}
