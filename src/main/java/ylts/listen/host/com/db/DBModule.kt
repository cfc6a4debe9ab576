/*
 * Creates the app's single Room database file "ylts-db" for Dagger and hands out its four DAOs,
 * each taken from that one shared instance. Upgrades from schema version 3 or 4 go through the
 * three Migration objects registered in provideDb. The steps out of version 3 replace the old
 * uppercase tables with lowercase listen_* tables by creating, copying and then dropping. The
 * steps into version 5 add an integer page column. Either route from version 3 must end with the
 * same page column defaulting to 0, so all of these migrations have to be changed together when
 * the schema changes.
 */
package ylts.listen.host.com.db

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ylts.listen.host.com.db.dao.DBChapterDao
import ylts.listen.host.com.db.dao.DBListenHistoryDao
import ylts.listen.host.com.db.dao.DBSearchHistoryDao
import ylts.listen.host.com.db.dao.DBTempChapterDao

@Module
class DBModule {

    @Provides
    @Singleton
    fun provideDb(app: Application): AppRoomDataBase {
        // Room chooses the path from the registered migrations and prefers the furthest jump, so a
        // version-3 file is expected to take MIGRATION_3_5 alone rather than chaining 3_4 and 4_5.
        // The migration properties are declared below this method but are set when the module is
        // constructed, which happens before Dagger can call it, so they are already filled in
        // here.
        return Room.databaseBuilder(app, AppRoomDataBase::class.java, "ylts-db")
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_3_5)
            .addMigrations(MIGRATION_4_5)
            .build()
    }

    @Provides
    @Singleton
    fun provideDBListenHistoryDao(db: AppRoomDataBase): DBListenHistoryDao {
        return db.dbListenHistoryDao()
    }

    @Provides
    @Singleton
    fun provideDBSearchHistoryDao(db: AppRoomDataBase): DBSearchHistoryDao {
        return db.dbSearchHistoryDao()
    }

    @Provides
    @Singleton
    fun provideDBChapterDao(db: AppRoomDataBase): DBChapterDao {
        return db.dbChapterDao()
    }

    @Provides
    @Singleton
    fun provideDBTempChapterDao(db: AppRoomDataBase): DBTempChapterDao {
        return db.dbTempChapterDao()
    }


    /**
     * Upgrades a version-3 file to version 4. For each old table it creates the new table, copies
     * rows matched by position between the INSERT column list and the SELECT list, and only then
     * drops the old table. Dropping first would lose the data.
     */
    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS listen_search_history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, search_key TEXT NOT NULL, system_time INTEGER NOT NULL)")
            // Copying _id into id keeps the existing ids, so AUTOINCREMENT goes on from the
            // largest copied id instead of starting again at 1.
            database.execSQL("INSERT INTO listen_search_history (id, search_key, system_time) SELECT _id, SEARCH, SYSTEM_TIME FROM DBSEARCH_HISTORY")
            database.execSQL("DROP TABLE DBSEARCH_HISTORY")

            database.execSQL("CREATE TABLE IF NOT EXISTS listen_db_chapter (book_id TEXT NOT NULL DEFAULT '', chapter_id TEXT PRIMARY KEY NOT NULL, chapter_title TEXT NOT NULL DEFAULT '', chapter_url TEXT NOT NULL DEFAULT '', chapter_size INTEGER NOT NULL DEFAULT 0, chapter_price TEXT NOT NULL DEFAULT '0', size INTEGER NOT NULL DEFAULT 0, complete_size INTEGER NOT NULL DEFAULT 0, time TEXT NOT NULL DEFAULT '', state INTEGER NOT NULL DEFAULT 0, book_title TEXT NOT NULL DEFAULT '', book_image TEXT NOT NULL DEFAULT '', book_host TEXT NOT NULL DEFAULT '', book_price TEXT NOT NULL DEFAULT '0', position INTEGER NOT NULL DEFAULT 0, chapter_free_status INTEGER NOT NULL DEFAULT 0, is_card INTEGER NOT NULL DEFAULT 0)")
            // book_price is not in the column list, so every migrated chapter row gets the default
            // '0'. A CHAPTER_ID appearing twice in DBCHAPTER would break the new primary key and
            // make this statement fail.
            database.execSQL("INSERT INTO listen_db_chapter (book_id, chapter_id, chapter_title, chapter_url, chapter_size, chapter_price, size, complete_size, time, state, book_title, book_image, book_host, position, chapter_free_status, is_card) SELECT BOOK_ID, CHAPTER_ID, CHAPTER_TITLE, CHAPTER_URL, CHAPTER_SIZE, CHAPTER_PRICE, SIZE, COMPLETE_SIZE, TIME, STATE, BOOK_TITLE, BOOK_IMAGE, BOOK_HOST, POSITION, CHAPTER_FREE_STATUS, IS_CARD FROM DBCHAPTER")
            database.execSQL("DROP TABLE DBCHAPTER")

            // No rows are copied into the temp chapter table, so it starts empty after the
            // upgrade.
            database.execSQL("CREATE TABLE IF NOT EXISTS listen_db_temp_chapter (book_id TEXT NOT NULL DEFAULT '', chapter_id TEXT PRIMARY KEY NOT NULL, chapter_title TEXT NOT NULL DEFAULT '', chapter_url TEXT NOT NULL DEFAULT '', chapter_size INTEGER NOT NULL DEFAULT 0, chapter_price TEXT NOT NULL DEFAULT '0', size INTEGER NOT NULL DEFAULT 0, complete_size INTEGER NOT NULL DEFAULT 0, time TEXT NOT NULL DEFAULT '', state INTEGER NOT NULL DEFAULT 0, book_title TEXT NOT NULL DEFAULT '', book_image TEXT NOT NULL DEFAULT '', book_host TEXT NOT NULL DEFAULT '', book_price TEXT NOT NULL DEFAULT '0', position INTEGER NOT NULL DEFAULT 0, chapter_free_status INTEGER NOT NULL DEFAULT 0, is_card INTEGER NOT NULL DEFAULT 0)")

            // chapter_id is the primary key, so history keeps at most one row per chapter.
            database.execSQL("CREATE TABLE IF NOT EXISTS listen_history (duration INTEGER NOT NULL DEFAULT 0, total INTEGER NOT NULL DEFAULT 0, book_id TEXT NOT NULL DEFAULT '', chapter_id TEXT PRIMARY KEY NOT NULL DEFAULT '', position INTEGER NOT NULL DEFAULT 0, book_title TEXT NOT NULL DEFAULT '', chapter_title TEXT NOT NULL DEFAULT '', book_host TEXT NOT NULL DEFAULT '', book_image TEXT NOT NULL DEFAULT '', chapter_url TEXT NOT NULL DEFAULT '', system_time INTEGER NOT NULL DEFAULT 0)")
            database.execSQL("INSERT INTO listen_history (duration, total, book_id, chapter_id, position, book_title, chapter_title, book_host, book_image, chapter_url, system_time) SELECT DURATION, TOTAL, BOOK_ID, CHAPTER_ID, POSITION, BOOK_TITLE, CHAPTER_TITLE, BOOK_HOST, BOOK_IMAGE, CHAPTER_URL, SYSTEM_TIME FROM DBLISTEN_HISTORY")
            database.execSQL("DROP TABLE DBLISTEN_HISTORY")
        }
    }

    /**
     * Adds page to the three tables that MIGRATION_3_4 produced. It assumes those tables already
     * exist under their lowercase names.
     */
    private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // A NOT NULL column added by ALTER TABLE needs a default, and every existing row
            // receives page = 0.
            database.execSQL("ALTER TABLE listen_db_chapter ADD COLUMN page INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE listen_db_temp_chapter ADD COLUMN page INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE listen_history ADD COLUMN page INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Runs the same create, copy and drop steps as MIGRATION_3_4, but each new table already
     * declares page. For example, a version-3 DBCHAPTER row with CHAPTER_ID "c1" lands in
     * listen_db_chapter with page 0 and book_price '0'. That is the same result the 3_4 then 4_5
     * route gives.
     */
    private val MIGRATION_3_5: Migration = object : Migration(3, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS listen_search_history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, search_key TEXT NOT NULL, system_time INTEGER NOT NULL)")
            database.execSQL("INSERT INTO listen_search_history (id, search_key, system_time) SELECT _id, SEARCH, SYSTEM_TIME FROM DBSEARCH_HISTORY")
            database.execSQL("DROP TABLE DBSEARCH_HISTORY")

            database.execSQL("CREATE TABLE IF NOT EXISTS listen_db_chapter (book_id TEXT NOT NULL DEFAULT '', chapter_id TEXT PRIMARY KEY NOT NULL, chapter_title TEXT NOT NULL DEFAULT '', chapter_url TEXT NOT NULL DEFAULT '', chapter_size INTEGER NOT NULL DEFAULT 0, chapter_price TEXT NOT NULL DEFAULT '0', size INTEGER NOT NULL DEFAULT 0, complete_size INTEGER NOT NULL DEFAULT 0, time TEXT NOT NULL DEFAULT '', state INTEGER NOT NULL DEFAULT 0, book_title TEXT NOT NULL DEFAULT '', book_image TEXT NOT NULL DEFAULT '', book_host TEXT NOT NULL DEFAULT '', book_price TEXT NOT NULL DEFAULT '0', position INTEGER NOT NULL DEFAULT 0, chapter_free_status INTEGER NOT NULL DEFAULT 0, is_card INTEGER NOT NULL DEFAULT 0, page INTEGER NOT NULL DEFAULT 0)")
            // page is left out of the column list, so copied rows take its default of 0, matching
            // what the ALTER in MIGRATION_4_5 would give them.
            database.execSQL("INSERT INTO listen_db_chapter (book_id, chapter_id, chapter_title, chapter_url, chapter_size, chapter_price, size, complete_size, time, state, book_title, book_image, book_host, position, chapter_free_status, is_card) SELECT BOOK_ID, CHAPTER_ID, CHAPTER_TITLE, CHAPTER_URL, CHAPTER_SIZE, CHAPTER_PRICE, SIZE, COMPLETE_SIZE, TIME, STATE, BOOK_TITLE, BOOK_IMAGE, BOOK_HOST, POSITION, CHAPTER_FREE_STATUS, IS_CARD FROM DBCHAPTER")
            database.execSQL("DROP TABLE DBCHAPTER")

            database.execSQL("CREATE TABLE IF NOT EXISTS listen_db_temp_chapter (book_id TEXT NOT NULL DEFAULT '', chapter_id TEXT PRIMARY KEY NOT NULL, chapter_title TEXT NOT NULL DEFAULT '', chapter_url TEXT NOT NULL DEFAULT '', chapter_size INTEGER NOT NULL DEFAULT 0, chapter_price TEXT NOT NULL DEFAULT '0', size INTEGER NOT NULL DEFAULT 0, complete_size INTEGER NOT NULL DEFAULT 0, time TEXT NOT NULL DEFAULT '', state INTEGER NOT NULL DEFAULT 0, book_title TEXT NOT NULL DEFAULT '', book_image TEXT NOT NULL DEFAULT '', book_host TEXT NOT NULL DEFAULT '', book_price TEXT NOT NULL DEFAULT '0', position INTEGER NOT NULL DEFAULT 0, chapter_free_status INTEGER NOT NULL DEFAULT 0, is_card INTEGER NOT NULL DEFAULT 0, page INTEGER NOT NULL DEFAULT 0)")

            database.execSQL("CREATE TABLE IF NOT EXISTS listen_history (duration INTEGER NOT NULL DEFAULT 0, total INTEGER NOT NULL DEFAULT 0, book_id TEXT NOT NULL DEFAULT '', chapter_id TEXT PRIMARY KEY NOT NULL DEFAULT '', position INTEGER NOT NULL DEFAULT 0, book_title TEXT NOT NULL DEFAULT '', chapter_title TEXT NOT NULL DEFAULT '', book_host TEXT NOT NULL DEFAULT '', book_image TEXT NOT NULL DEFAULT '', chapter_url TEXT NOT NULL DEFAULT '', system_time INTEGER NOT NULL DEFAULT 0, page INTEGER NOT NULL DEFAULT 0)")
            // Copied history rows also get page 0 from the table default, because the SELECT
            // supplies only the eleven older columns.
            database.execSQL("INSERT INTO listen_history (duration, total, book_id, chapter_id, position, book_title, chapter_title, book_host, book_image, chapter_url, system_time) SELECT DURATION, TOTAL, BOOK_ID, CHAPTER_ID, POSITION, BOOK_TITLE, CHAPTER_TITLE, BOOK_HOST, BOOK_IMAGE, CHAPTER_URL, SYSTEM_TIME FROM DBLISTEN_HISTORY")
            database.execSQL("DROP TABLE DBLISTEN_HISTORY")
        }
    }

}
