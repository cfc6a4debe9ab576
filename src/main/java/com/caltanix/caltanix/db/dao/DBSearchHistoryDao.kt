/*
 * Room DAO for search history: lists entries newest first, deletes one or all of them, and stores
 * each key once by updating its existing row instead of adding another.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.caltanix.caltanix.db.vo.DBSearchHistory

@Dao
interface DBSearchHistoryDao {
    @Query("SELECT * FROM search_history ORDER BY search_date DESC")
    suspend fun getSearchHistory(): List<DBSearchHistory>

    @Query("SELECT * FROM search_history where search_key = :searchKey")
    fun getSearchHistoryBySearchKey(searchKey : String): List<DBSearchHistory>

    @Query("DELETE FROM search_history")
    suspend fun deleteAll()

    @Query("DELETE FROM search_history WHERE id = :id")
    suspend fun delete(id : Int)

    @Update
    fun update(vo: DBSearchHistory)

    @Insert
    fun save(vo: DBSearchHistory)

    /**
     * The transaction keeps the lookup and the write together. When rows exist, the first row's id
     * is copied into vo, mutating the caller's object, so update overwrites that row.
     */
    @Transaction
    suspend fun insert(vo: DBSearchHistory){
        val searchHistoryList =this.getSearchHistoryBySearchKey(vo.searchKey)
        if(!searchHistoryList.isNullOrEmpty()){
            vo.id = (searchHistoryList[0].id)
            this.update(vo)
        }else{
            this.save(vo)
        }
    }
}
