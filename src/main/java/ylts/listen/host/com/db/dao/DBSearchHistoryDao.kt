/*
 * Stores search keywords in SearchHistory and lists them newest id first, keeping one row per
 * keyword by reusing an existing row's id when the same keyword is inserted again.
 */
package ylts.listen.host.com.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ylts.listen.host.com.db.vo.DBSearchHistory

@Dao
interface DBSearchHistoryDao {
    @Query("select * from SearchHistory order by id desc")
    fun getSearchHistory(): LiveData<List<DBSearchHistory>>

    @Query("select * from SearchHistory where search = :searchKey")
    fun getSearchHistoryBySearchKey(searchKey: String): List<DBSearchHistory>

    @Insert(entity = DBSearchHistory::class, onConflict = OnConflictStrategy.REPLACE)
    fun save(vo: DBSearchHistory)

    @Insert(entity = DBSearchHistory::class, onConflict = OnConflictStrategy.REPLACE)
    fun update(vo: DBSearchHistory)

    @Query("delete from SearchHistory where id = :id")
    suspend fun delete(id: Int)

    @Query("delete from SearchHistory")
    suspend fun deleteAll()

    /**
     * When the keyword already exists, the first match's id is copied into vo so the REPLACE
     * insert overwrites that row instead of adding a duplicate; otherwise vo is saved as given.
     */
    suspend fun insert(vo: DBSearchHistory){
        val searchHistoryBySearchKey = getSearchHistoryBySearchKey(vo.search)
        if (!searchHistoryBySearchKey.isNullOrEmpty()){
            // 已存在相同关键字时沿用原记录的id覆盖
            vo.id = searchHistoryBySearchKey[0].id
            update(vo)
        }else{
            save(vo)
        }
    }
}
