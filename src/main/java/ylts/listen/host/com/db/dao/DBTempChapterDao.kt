/*
 * Stages chapters in the TempChapter table, then reads back the rows whose size is 0, ordered by
 * bookId, with their columns mapped by name into DBChapter; deleteAll empties the staging table.
 */
package ylts.listen.host.com.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBTempChapter

@Dao
interface DBTempChapterDao {

    @Insert(entity = DBTempChapter::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllDownloadTempChapter(list: List<DBTempChapter>)

    @Query("select * from TempChapter where size = 0 order by bookId")
    suspend fun getDownloadTempDBChapter(): List<DBChapter>

    @Query("delete from TempChapter")
    suspend fun deleteAll()
}
