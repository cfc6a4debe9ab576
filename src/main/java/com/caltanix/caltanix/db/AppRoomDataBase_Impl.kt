/*
 * Implements the database declared by AppRoomDataBase: it creates, drops, validates and clears the
 * six listen_* tables and hands out DAO objects. When Room opens the file it uses the delegate
 * from createOpenDelegate. That delegate runs createAllTables on a new file, onValidateSchema to
 * compare each table on disk with the column lists here, and onOpen to start the tracker made by
 * createInvalidationTracker. The same table names recur in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so a table or column change has
 * to be made in each of them and in the entity classes. Each DAO is built lazily from this object
 * and shared by later calls.
 */
package com.caltanix.caltanix.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.caltanix.caltanix.db.dao.DBBookChapterDao
import com.caltanix.caltanix.db.dao.DBBookChapterDao_Impl
import com.caltanix.caltanix.db.dao.DBBookDao
import com.caltanix.caltanix.db.dao.DBBookDao_Impl
import com.caltanix.caltanix.db.dao.DBBookSpeedDao
import com.caltanix.caltanix.db.dao.DBBookSpeedDao_Impl
import com.caltanix.caltanix.db.dao.DBListenHistoryDao
import com.caltanix.caltanix.db.dao.DBListenHistoryDao_Impl
import com.caltanix.caltanix.db.dao.DBSearchHistoryDao
import com.caltanix.caltanix.db.dao.DBSearchHistoryDao_Impl
import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao
import com.caltanix.caltanix.db.dao.DBSkipHeaderFooterDao_Impl

import kotlin.reflect.KClass

/**
 * Subclass that gives AppRoomDataBase its concrete schema SQL, validation, change tracking and DAO
 * objects.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppRoomDataBase_Impl : AppRoomDataBase() {
  /**
   * Each DAO is created only on first request, is passed this database, and is then reused;
   * Kotlin's lazy is synchronized by default, so concurrent first calls still get one instance.
   */
  private val _dBBookDao: Lazy<DBBookDao> = lazy {
    DBBookDao_Impl(this)
  }

  private val _dBListenHistoryDao: Lazy<DBListenHistoryDao> = lazy {
    DBListenHistoryDao_Impl(this)
  }

  private val _dBBookSpeedDao: Lazy<DBBookSpeedDao> = lazy {
    DBBookSpeedDao_Impl(this)
  }

  private val _dBSkipHeaderFooterDao: Lazy<DBSkipHeaderFooterDao> = lazy {
    DBSkipHeaderFooterDao_Impl(this)
  }

  private val _dBBookChapterDao: Lazy<DBBookChapterDao> = lazy {
    DBBookChapterDao_Impl(this)
  }

  private val _dBSearchHistoryDao: Lazy<DBSearchHistoryDao> = lazy {
    DBSearchHistoryDao_Impl(this)
  }

  /**
   * Room asks for this delegate when it opens the file; the delegate decides how the schema is
   * created, dropped, prepared for migration and validated.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Arguments are the schema version, which must equal the version in the @Database annotation,
    // then the identity hash and a legacy hash; the identity hash is the same string
    // createAllTables stores in room_master_table, so Room can tell whether the file on disk
    // matches this schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10012, "a93812ba8fa8a1d2f3de288bb3c69ee9", "fbc50b4735239b1bd10401839a3a05bd") {
      // Runs for a new database; every statement uses IF NOT EXISTS, so a table that already
      // exists is left as it is, rows included.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The primary key is book_id only; host_image and book_image_color are the only nullable
        // columns, which matches notNull false for them in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listen_book` (`book_id` INTEGER NOT NULL, `book_title` TEXT NOT NULL, `book_image` TEXT NOT NULL, `book_desc` TEXT NOT NULL, `book_update_status` INTEGER NOT NULL, `book_host` TEXT NOT NULL, `host_image` TEXT, `book_image_color` TEXT, PRIMARY KEY(`book_id`))")
        // Keyed by chapter_id alone, so a chapter id must be unique across all books; a second row
        // with the same chapter_id but another book_id collides with the first. chapter_url and
        // chapter_url_r2 may be null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listen_book_chapter` (`book_id` INTEGER NOT NULL, `chapter_id` INTEGER NOT NULL, `chapter_title` TEXT NOT NULL, `chapter_url` TEXT, `chapter_size` INTEGER NOT NULL, `chapter_price` TEXT NOT NULL, `size` INTEGER NOT NULL, `complete_size` INTEGER NOT NULL, `time` INTEGER NOT NULL, `state` INTEGER NOT NULL, `position` INTEGER NOT NULL, `chapter_free_status` INTEGER NOT NULL, `is_card` INTEGER NOT NULL, `chapter_url_r2` TEXT, PRIMARY KEY(`chapter_id`))")
        // Also keyed by chapter_id, so the history holds at most one row per chapter; unlike in
        // listen_book_chapter, chapter_url here is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listen_history` (`chapter_id` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `chapter_title` TEXT NOT NULL, `chapter_url` TEXT NOT NULL, `position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `total` INTEGER NOT NULL, `insert_date` INTEGER NOT NULL, PRIMARY KEY(`chapter_id`))")
        // At most one speed row per book, stored as TEXT rather than as a number.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listen_book_speed` (`book_id` INTEGER NOT NULL, `book_speed` TEXT NOT NULL, PRIMARY KEY(`book_id`))")
        // One skip setting row per book id; both skip values are required integers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listen_skip_header_footer` (`book_id` INTEGER NOT NULL, `skip_header` INTEGER NOT NULL, `skip_footer` INTEGER NOT NULL, PRIMARY KEY(`book_id`))")
        // The only table with an AUTOINCREMENT key, so ids keep rising and deleted ids are not
        // reused; no constraint stops the same search_key from being stored twice.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `listen_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key` TEXT NOT NULL, `system_time` INTEGER NOT NULL)")
        // Bookkeeping table that Room reads to compare the stored identity hash with the one given
        // to the delegate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single row and overwrites any earlier hash.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a93812ba8fa8a1d2f3de288bb3c69ee9')")
      }

      // Drops the six entity tables but leaves room_master_table; Room uses this when it rebuilds
      // the schema destructively, after which createAllTables runs again and every stored row is
      // gone.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `listen_book`")
        connection.execSQL("DROP TABLE IF EXISTS `listen_book_chapter`")
        connection.execSQL("DROP TABLE IF EXISTS `listen_history`")
        connection.execSQL("DROP TABLE IF EXISTS `listen_book_speed`")
        connection.execSQL("DROP TABLE IF EXISTS `listen_skip_header_footer`")
        connection.execSQL("DROP TABLE IF EXISTS `listen_search_history`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on the opened connection so the tracker built in
      // createInvalidationTracker can notify observers of the six tables.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration; it removes the triggers Room keeps for FTS tables so a
      // migration can alter tables without stale triggers firing.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Reports valid only if all six tables on disk equal the expected TableInfo built here; the
      // checks run in a fixed order and stop at the first mismatch, whose message shows the
      // expected and the found table.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsListenBook: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, declared type, notNull, position in the primary key (1 for
        // the first key column, 0 when not part of the key), default value and where the
        // definition came from; book_id is the sole key column here.
        _columnsListenBook.put("book_id", TableInfo.Column("book_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBook.put("book_title", TableInfo.Column("book_title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBook.put("book_image", TableInfo.Column("book_image", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBook.put("book_desc", TableInfo.Column("book_desc", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBook.put("book_update_status", TableInfo.Column("book_update_status",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBook.put("book_host", TableInfo.Column("book_host", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull false matches the absence of NOT NULL on host_image in createAllTables; if the
        // table on disk declared it NOT NULL, the equality check below would fail.
        _columnsListenBook.put("host_image", TableInfo.Column("host_image", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBook.put("book_image_color", TableInfo.Column("book_image_color", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected table lists no foreign keys and no indices, and these sets take part in the
        // comparison with the table read from disk.
        val _foreignKeysListenBook: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListenBook: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoListenBook: TableInfo = TableInfo("listen_book", _columnsListenBook,
            _foreignKeysListenBook, _indicesListenBook)
        // read gathers the live table's columns, foreign keys and indices from the connection for
        // the comparison.
        val _existingListenBook: TableInfo = read(connection, "listen_book")
        // Example: if an older file lacks book_image_color, the column maps differ, equals is
        // false and validation reports false with listen_book named as the failing table.
        if (!_infoListenBook.equals(_existingListenBook)) {
          // The message names the table and its entity class, then prints the expected and the
          // found TableInfo so they can be compared.
          return RoomOpenDelegate.ValidationResult(false, """
              |listen_book(com.caltanix.caltanix.db.vo.DBBook).
              | Expected:
              |""".trimMargin() + _infoListenBook + """
              |
              | Found:
              |""".trimMargin() + _existingListenBook)
        }
        val _columnsListenBookChapter: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsListenBookChapter.put("book_id", TableInfo.Column("book_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // chapter_id, not book_id, carries primary key position 1, in line with PRIMARY
        // KEY(`chapter_id`) in createAllTables.
        _columnsListenBookChapter.put("chapter_id", TableInfo.Column("chapter_id", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("chapter_title", TableInfo.Column("chapter_title", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // chapter_url is nullable here but NOT NULL in listen_history, so any row written to
        // listen_history must carry a non-null chapter_url.
        _columnsListenBookChapter.put("chapter_url", TableInfo.Column("chapter_url", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("chapter_size", TableInfo.Column("chapter_size", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("chapter_price", TableInfo.Column("chapter_price", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("size", TableInfo.Column("size", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("complete_size", TableInfo.Column("complete_size", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("time", TableInfo.Column("time", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("state", TableInfo.Column("state", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("position", TableInfo.Column("position", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("chapter_free_status", TableInfo.Column("chapter_free_status",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("is_card", TableInfo.Column("is_card", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenBookChapter.put("chapter_url_r2", TableInfo.Column("chapter_url_r2", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListenBookChapter: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListenBookChapter: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoListenBookChapter: TableInfo = TableInfo("listen_book_chapter",
            _columnsListenBookChapter, _foreignKeysListenBookChapter, _indicesListenBookChapter)
        val _existingListenBookChapter: TableInfo = read(connection, "listen_book_chapter")
        if (!_infoListenBookChapter.equals(_existingListenBookChapter)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |listen_book_chapter(com.caltanix.caltanix.db.vo.DBBookChapter).
              | Expected:
              |""".trimMargin() + _infoListenBookChapter + """
              |
              | Found:
              |""".trimMargin() + _existingListenBookChapter)
        }
        // listen_history also uses chapter_id as its key column, with book_id as an ordinary
        // column.
        val _columnsListenHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsListenHistory.put("chapter_id", TableInfo.Column("chapter_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenHistory.put("book_id", TableInfo.Column("book_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenHistory.put("chapter_title", TableInfo.Column("chapter_title", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenHistory.put("chapter_url", TableInfo.Column("chapter_url", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenHistory.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenHistory.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenHistory.put("total", TableInfo.Column("total", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenHistory.put("insert_date", TableInfo.Column("insert_date", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListenHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListenHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoListenHistory: TableInfo = TableInfo("listen_history", _columnsListenHistory,
            _foreignKeysListenHistory, _indicesListenHistory)
        val _existingListenHistory: TableInfo = read(connection, "listen_history")
        if (!_infoListenHistory.equals(_existingListenHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |listen_history(com.caltanix.caltanix.db.vo.DBListenHistory).
              | Expected:
              |""".trimMargin() + _infoListenHistory + """
              |
              | Found:
              |""".trimMargin() + _existingListenHistory)
        }
        val _columnsListenBookSpeed: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsListenBookSpeed.put("book_id", TableInfo.Column("book_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The declared type TEXT must match the live table's type; a column stored as REAL on disk
        // would fail this check.
        _columnsListenBookSpeed.put("book_speed", TableInfo.Column("book_speed", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListenBookSpeed: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListenBookSpeed: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoListenBookSpeed: TableInfo = TableInfo("listen_book_speed",
            _columnsListenBookSpeed, _foreignKeysListenBookSpeed, _indicesListenBookSpeed)
        val _existingListenBookSpeed: TableInfo = read(connection, "listen_book_speed")
        if (!_infoListenBookSpeed.equals(_existingListenBookSpeed)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |listen_book_speed(com.caltanix.caltanix.db.vo.DBBookSpeed).
              | Expected:
              |""".trimMargin() + _infoListenBookSpeed + """
              |
              | Found:
              |""".trimMargin() + _existingListenBookSpeed)
        }
        // The listen_skip_header_footer check covers the book_id key plus two required integer
        // columns.
        val _columnsListenSkipHeaderFooter: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsListenSkipHeaderFooter.put("book_id", TableInfo.Column("book_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenSkipHeaderFooter.put("skip_header", TableInfo.Column("skip_header", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenSkipHeaderFooter.put("skip_footer", TableInfo.Column("skip_footer", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListenSkipHeaderFooter: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListenSkipHeaderFooter: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoListenSkipHeaderFooter: TableInfo = TableInfo("listen_skip_header_footer",
            _columnsListenSkipHeaderFooter, _foreignKeysListenSkipHeaderFooter,
            _indicesListenSkipHeaderFooter)
        val _existingListenSkipHeaderFooter: TableInfo = read(connection,
            "listen_skip_header_footer")
        if (!_infoListenSkipHeaderFooter.equals(_existingListenSkipHeaderFooter)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |listen_skip_header_footer(com.caltanix.caltanix.db.vo.DBSkipHeaderFooter).
              | Expected:
              |""".trimMargin() + _infoListenSkipHeaderFooter + """
              |
              | Found:
              |""".trimMargin() + _existingListenSkipHeaderFooter)
        }
        // Checked last, so a mismatch in any earlier table returns before this one is read.
        val _columnsListenSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // AUTOINCREMENT is not part of the column description, so for id only the INTEGER type,
        // notNull and key position 1 are compared.
        _columnsListenSearchHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsListenSearchHistory.put("search_key", TableInfo.Column("search_key", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsListenSearchHistory.put("system_time", TableInfo.Column("system_time", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysListenSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesListenSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoListenSearchHistory: TableInfo = TableInfo("listen_search_history",
            _columnsListenSearchHistory, _foreignKeysListenSearchHistory,
            _indicesListenSearchHistory)
        val _existingListenSearchHistory: TableInfo = read(connection, "listen_search_history")
        if (!_infoListenSearchHistory.equals(_existingListenSearchHistory)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |listen_search_history(com.caltanix.caltanix.db.vo.DBSearchHistory).
              | Expected:
              |""".trimMargin() + _infoListenSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingListenSearchHistory)
        }
        // Reached only when all six tables matched; null means there is no error message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Tracks the six entity tables by name; the empty maps mean there are no shadow tables (used for
   * FTS content) and no views to expand.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "listen_book",
        "listen_book_chapter", "listen_history", "listen_book_speed", "listen_skip_header_footer",
        "listen_search_history")
  }

  /**
   * Deletes every row from the six tables; the false argument says the schema has no foreign keys,
   * so no foreign-key deferral is needed while clearing.
   */
  public override fun clearAllTables() {
    super.performClear(false, "listen_book", "listen_book_chapter", "listen_history",
        "listen_book_speed", "listen_skip_header_footer", "listen_search_history")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs, so Room can
   * check that every required converter was supplied when the database was built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(DBBookDao::class, DBBookDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DBListenHistoryDao::class, DBListenHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DBBookSpeedDao::class, DBBookSpeedDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DBSkipHeaderFooterDao::class, DBSkipHeaderFooterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DBBookChapterDao::class, DBBookChapterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DBSearchHistoryDao::class, DBSearchHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list because no automatic migrations exist for this schema.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily built DAO, so repeated calls on one database yield the same
   * object.
   */
  public override fun dbBookDao(): DBBookDao = _dBBookDao.value

  public override fun dbListenHistoryDao(): DBListenHistoryDao = _dBListenHistoryDao.value

  public override fun dbBookSpeedDao(): DBBookSpeedDao = _dBBookSpeedDao.value

  public override fun dbSkipHeaderFooterDao(): DBSkipHeaderFooterDao = _dBSkipHeaderFooterDao.value

  public override fun dbBookChapterDao(): DBBookChapterDao = _dBBookChapterDao.value

  public override fun dbSearchHistoryDao(): DBSearchHistoryDao = _dBSearchHistoryDao.value
}
