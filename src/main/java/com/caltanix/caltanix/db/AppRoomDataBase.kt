/*
 * Declares the Room database with six entity classes, each mapped to one listen_* table, at schema
 * version 10012 with schema export on, plus one abstract accessor per DAO. The implementing
 * subclass supplies those accessors along with the table SQL, the schema checks and change
 * tracking. Callers reach the data only through the DAOs returned here.
 */
package com.caltanix.caltanix.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.caltanix.caltanix.db.dao.DBBookChapterDao
import com.caltanix.caltanix.db.dao.DBBookDao
import com.caltanix.caltanix.db.dao.DBBookSpeedDao
import com.caltanix.caltanix.db.dao.DBListenHistoryDao
import com.caltanix.caltanix.db.dao.DBSearchHistoryDao
import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao
import com.caltanix.caltanix.db.vo.DBBook
import com.caltanix.caltanix.db.vo.DBBookChapter
import com.caltanix.caltanix.db.vo.DBBookSpeed
import com.caltanix.caltanix.db.vo.DBListenHistory
import com.caltanix.caltanix.db.vo.DBSearchHistory
import com.caltanix.caltanix.db.vo.DBSkipHeaderFooter

/**
 * 功能描述：Room 配置 <br></br>
 */
@Database(
    entities = [DBBook::class, DBBookChapter::class, DBListenHistory::class, DBBookSpeed::class,
        DBSkipHeaderFooter::class, DBSearchHistory::class], version = 10012, exportSchema = true
)
/**
 * Changing an entity's columns needs a new version number here and a matching change in the
 * implementation's table SQL and validation maps.
 */
abstract class AppRoomDataBase : RoomDatabase() {
    /**
     * 与 listen_book 表对应
     */
    abstract fun dbBookDao(): DBBookDao

    /**
     * 与 listen_history 表对应
     */
    abstract fun dbListenHistoryDao(): DBListenHistoryDao

    /**
     * 与 listen_book_speed 表对应
     */
    abstract fun dbBookSpeedDao(): DBBookSpeedDao

    /**
     * 与 listen_skip_header_footer 表对应
     */
    abstract fun dbSkipHeaderFooterDao(): DBSkipHeaderFooterDao

    /**
     * 与 listen_book_chapter 表对应
     */
    abstract fun dbBookChapterDao(): DBBookChapterDao

    /**
     * 与 listen_search_history 表对应
     */
    abstract fun dbSearchHistoryDao(): DBSearchHistoryDao
}
