/*
 * Declares the Room database over the listen history, search history, download chapter and
 * temporary chapter tables, and exposes one abstract DAO accessor per table; Room generates the
 * implementation that supplies each DAO.
 */
package ylts.listen.host.com.db

import androidx.room.Database
import androidx.room.RoomDatabase
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBListenHistoryDao
import ylts.listen.host.com.db.dao.DBSearchHistoryDao
import ylts.listen.host.com.db.dao.DBTempChapterDao
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.db.vo.DBSearchHistory
import ylts.listen.host.com.db.vo.DBTempChapter

/**
 * Room 配置。Room.databaseBuilder 按名字加载同包下的 AppRoomDataBase_Impl，所以本类必须留在这个包里。
 */
@Database(
    entities = [DBListenHistory::class, DBSearchHistory::class, DBChapter::class, DBTempChapter::class],
    version = 5
)
/**
 * Changing any listed entity's columns requires raising version above 5, with a matching migration
 * or destructive fallback, or Room refuses to open a database file created under the old schema.
 */
abstract class AppRoomDataBase : RoomDatabase() {
    /**
     * 与 listen_history 表对应
     */
    abstract fun dbListenHistoryDao(): DBListenHistoryDao

    /**
     * 与 listen_search_history 表对应
     */
    abstract fun dbSearchHistoryDao(): DBSearchHistoryDao

    /**
     * 与 listen_db_chapter 表对应
     */
    abstract fun dbChapterDao(): DBChapterDao

    /**
     * 与 listen_db_temp_chapter 表对应
     */
    abstract fun dbTempChapterDao(): DBTempChapterDao
}
