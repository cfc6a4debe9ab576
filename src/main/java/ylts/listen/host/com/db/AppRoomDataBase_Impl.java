/*
 * Backs the Room database with four tables (listening history, search history, chapters and
 * temporary chapters) and hands out one DAO for each. createOpenHelper builds a RoomOpenHelper
 * delegate that creates, drops, validates and opens the schema at version 5, then gives that
 * callback to the configured SQLite open-helper factory. createInvalidationTracker watches the
 * same four tables so that writes to them can be reported to observers. Each DAO is built on first
 * request and cached in a volatile field shared across threads. clearAllTables empties all four
 * tables in one transaction away from the main thread.
 */
package ylts.listen.host.com.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ylts.listen.host.com.db.dao.DBChapterDao;
import ylts.listen.host.com.db.dao.DBChapterDao_Impl;
import ylts.listen.host.com.db.dao.DBListenHistoryDao;
import ylts.listen.host.com.db.dao.DBListenHistoryDao_Impl;
import ylts.listen.host.com.db.dao.DBSearchHistoryDao;
import ylts.listen.host.com.db.dao.DBSearchHistoryDao_Impl;
import ylts.listen.host.com.db.dao.DBTempChapterDao;
import ylts.listen.host.com.db.dao.DBTempChapterDao_Impl;

@SuppressWarnings("unchecked")
public final class AppRoomDataBase_Impl extends AppRoomDataBase {
  /**
   * Each of the four DAO fields starts null and is set once by its accessor below; volatile lets
   * the unlocked first check in the accessor see an instance that another thread published under
   * the lock.
   */
  private volatile DBListenHistoryDao _dBListenHistoryDao;

  private volatile DBSearchHistoryDao _dBSearchHistoryDao;

  private volatile DBChapterDao _dBChapterDao;

  private volatile DBTempChapterDao _dBTempChapterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper uses the delegate's version 5 and the two hash strings on open to decide
    // between creating, migrating and validating. The first hash is the same string that
    // createAllTables writes into room_master_table, so both must change together whenever a table
    // definition here changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // listen_history is keyed by chapter_id alone, so a second entry for the same chapter
        // conflicts with the existing row instead of adding one; every column is NOT NULL, so each
        // field must be supplied on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `listen_history` (`duration` INTEGER NOT NULL, `total` INTEGER NOT NULL, `book_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `book_title` TEXT NOT NULL, `chapter_title` TEXT NOT NULL, `book_host` TEXT NOT NULL, `book_image` TEXT NOT NULL, `chapter_url` TEXT NOT NULL, `system_time` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`chapter_id`))");
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used before, so ids of
        // deleted search rows are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `listen_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key` TEXT NOT NULL, `system_time` INTEGER NOT NULL)");
        // listen_db_chapter and listen_db_temp_chapter share the same 18 columns and chapter_id
        // key; any change to a CREATE statement here must be matched in the column map for that
        // table in onValidateSchema, or validation rejects the database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `listen_db_chapter` (`book_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `chapter_title` TEXT NOT NULL, `chapter_url` TEXT NOT NULL, `chapter_size` INTEGER NOT NULL, `chapter_price` TEXT NOT NULL, `size` INTEGER NOT NULL, `complete_size` INTEGER NOT NULL, `time` TEXT NOT NULL, `state` INTEGER NOT NULL, `book_title` TEXT NOT NULL, `book_image` TEXT NOT NULL, `book_host` TEXT NOT NULL, `book_price` TEXT NOT NULL, `position` INTEGER NOT NULL, `chapter_free_status` INTEGER NOT NULL, `is_card` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`chapter_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `listen_db_temp_chapter` (`book_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `chapter_title` TEXT NOT NULL, `chapter_url` TEXT NOT NULL, `chapter_size` INTEGER NOT NULL, `chapter_price` TEXT NOT NULL, `size` INTEGER NOT NULL, `complete_size` INTEGER NOT NULL, `time` TEXT NOT NULL, `state` INTEGER NOT NULL, `book_title` TEXT NOT NULL, `book_image` TEXT NOT NULL, `book_host` TEXT NOT NULL, `book_price` TEXT NOT NULL, `position` INTEGER NOT NULL, `chapter_free_status` INTEGER NOT NULL, `is_card` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`chapter_id`))");
        // room_master_table holds a single row with id 42 carrying the identity hash; INSERT OR
        // REPLACE keeps it one row when this runs again on a database where the table survived, as
        // it does after dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c152c99daf557ce5aa7fbd619ab7c3e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four entity tables; room_master_table is left in place for
        // createAllTables to overwrite.
        _db.execSQL("DROP TABLE IF EXISTS `listen_history`");
        _db.execSQL("DROP TABLE IF EXISTS `listen_search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `listen_db_chapter`");
        _db.execSQL("DROP TABLE IF EXISTS `listen_db_temp_chapter`");
        // Callbacks hear of the destructive migration only after all four tables are gone, in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks are told of a fresh database here, after the tables from createAllTables
        // exist, so they can work with the new schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored in the inherited mDatabase field first, then change tracking
        // is set up on this connection, and only then are callbacks told, so they run with
        // tracking already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Full-text-search sync triggers are dropped before any migration runs; this schema
        // declares no FTS tables, which matches the empty shadow-table map in
        // createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work after migration; the migrated tables are still checked against the expected layout
      // by onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table on disk against the expected layout in a fixed order and returns at the
      // first mismatch, so a later table is never examined once an earlier one fails; a valid
      // result comes only when all four match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsListenHistory = new HashMap<String, TableInfo.Column>(12);
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (0
        // when not part of it), default value and origin; here chapter_id is the only key column,
        // at position 1.
        _columnsListenHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("book_title", new TableInfo.Column("book_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("chapter_title", new TableInfo.Column("chapter_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("book_host", new TableInfo.Column("book_host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("book_image", new TableInfo.Column("book_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("chapter_url", new TableInfo.Column("chapter_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("system_time", new TableInfo.Column("system_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenHistory.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListenHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListenHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListenHistory = new TableInfo("listen_history", _columnsListenHistory, _foreignKeysListenHistory, _indicesListenHistory);
        // Reads the structure the database actually holds for this table so it can be compared
        // with the expectation built above.
        final TableInfo _existingListenHistory = TableInfo.read(_db, "listen_history");
        if (!_infoListenHistory.equals(_existingListenHistory)) {
          // A false result carries a message naming the table, its entity class and both
          // structures, so a mismatch can be traced from the error text alone.
          return new RoomOpenHelper.ValidationResult(false, "listen_history(ylts.listen.host.com.db.vo.DBListenHistory).\n"
                  + " Expected:\n" + _infoListenHistory + "\n"
                  + " Found:\n" + _existingListenHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsListenSearchHistory = new HashMap<String, TableInfo.Column>(3);
        // For id only the primary-key position is recorded; the AUTOINCREMENT keyword from the
        // CREATE statement is not part of this column description.
        _columnsListenSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenSearchHistory.put("search_key", new TableInfo.Column("search_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenSearchHistory.put("system_time", new TableInfo.Column("system_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListenSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListenSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListenSearchHistory = new TableInfo("listen_search_history", _columnsListenSearchHistory, _foreignKeysListenSearchHistory, _indicesListenSearchHistory);
        final TableInfo _existingListenSearchHistory = TableInfo.read(_db, "listen_search_history");
        if (!_infoListenSearchHistory.equals(_existingListenSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "listen_search_history(ylts.listen.host.com.db.vo.DBSearchHistory).\n"
                  + " Expected:\n" + _infoListenSearchHistory + "\n"
                  + " Found:\n" + _existingListenSearchHistory);
        }
        // The chapter and temporary-chapter checks build identical 18-column maps under different
        // table names; if the chapter table fails, the temporary table is not checked.
        final HashMap<String, TableInfo.Column> _columnsListenDbChapter = new HashMap<String, TableInfo.Column>(18);
        _columnsListenDbChapter.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("chapter_title", new TableInfo.Column("chapter_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("chapter_url", new TableInfo.Column("chapter_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("chapter_size", new TableInfo.Column("chapter_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("chapter_price", new TableInfo.Column("chapter_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("complete_size", new TableInfo.Column("complete_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("book_title", new TableInfo.Column("book_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("book_image", new TableInfo.Column("book_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("book_host", new TableInfo.Column("book_host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("book_price", new TableInfo.Column("book_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("chapter_free_status", new TableInfo.Column("chapter_free_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("is_card", new TableInfo.Column("is_card", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbChapter.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListenDbChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListenDbChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListenDbChapter = new TableInfo("listen_db_chapter", _columnsListenDbChapter, _foreignKeysListenDbChapter, _indicesListenDbChapter);
        final TableInfo _existingListenDbChapter = TableInfo.read(_db, "listen_db_chapter");
        if (!_infoListenDbChapter.equals(_existingListenDbChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "listen_db_chapter(ylts.listen.host.com.db.vo.DBChapter).\n"
                  + " Expected:\n" + _infoListenDbChapter + "\n"
                  + " Found:\n" + _existingListenDbChapter);
        }
        final HashMap<String, TableInfo.Column> _columnsListenDbTempChapter = new HashMap<String, TableInfo.Column>(18);
        _columnsListenDbTempChapter.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("chapter_title", new TableInfo.Column("chapter_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("chapter_url", new TableInfo.Column("chapter_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("chapter_size", new TableInfo.Column("chapter_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("chapter_price", new TableInfo.Column("chapter_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("complete_size", new TableInfo.Column("complete_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("book_title", new TableInfo.Column("book_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("book_image", new TableInfo.Column("book_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("book_host", new TableInfo.Column("book_host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("book_price", new TableInfo.Column("book_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("chapter_free_status", new TableInfo.Column("chapter_free_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("is_card", new TableInfo.Column("is_card", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsListenDbTempChapter.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListenDbTempChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListenDbTempChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListenDbTempChapter = new TableInfo("listen_db_temp_chapter", _columnsListenDbTempChapter, _foreignKeysListenDbTempChapter, _indicesListenDbTempChapter);
        final TableInfo _existingListenDbTempChapter = TableInfo.read(_db, "listen_db_temp_chapter");
        if (!_infoListenDbTempChapter.equals(_existingListenDbTempChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "listen_db_temp_chapter(ylts.listen.host.com.db.vo.DBTempChapter).\n"
                  + " Expected:\n" + _infoListenDbTempChapter + "\n"
                  + " Found:\n" + _existingListenDbTempChapter);
        }
        // Reached only when none of the four comparisons returned early.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9c152c99daf557ce5aa7fbd619ab7c3e", "8ee7afe63d7a22d4e3e8189b051850eb");
    // The helper configuration takes its context and file name from Room's configuration; the
    // SQLite helper itself comes from the configured factory, so the backing implementation is
    // chosen outside this class.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so both maps are empty; the four names listed are
    // the only tables whose changes the tracker reports.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "listen_history","listen_search_history","listen_db_chapter","listen_db_temp_chapter");
  }

  @Override
  public void clearAllTables() {
    // Checked before the database is opened, so a disallowed main-thread call fails without
    // touching any table.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four DELETEs share one transaction: either every table is emptied or, if any statement
      // throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `listen_history`");
      _db.execSQL("DELETE FROM `listen_search_history`");
      _db.execSQL("DELETE FROM `listen_db_chapter`");
      _db.execSQL("DELETE FROM `listen_db_temp_chapter`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a DELETE throws. The checkpoint copies the write-ahead log
      // into the main file, and its cursor is closed at once because only that side effect is
      // wanted. VACUUM cannot run inside a transaction, so it is skipped while an outer
      // transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation says it needs, so the
    // base class can check that each one has been supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DBListenHistoryDao.class, DBListenHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DBSearchHistoryDao.class, DBSearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DBChapterDao.class, DBChapterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DBTempChapterDao.class, DBTempChapterDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DBListenHistoryDao dbListenHistoryDao() {
    // Double-checked lazy creation: the unlocked read serves the cached DAO; the second null check
    // inside synchronized(this) stops two threads that both saw null from each building one. The
    // other three accessors follow the same pattern and lock on the same object.
    if (_dBListenHistoryDao != null) {
      return _dBListenHistoryDao;
    } else {
      synchronized(this) {
        if(_dBListenHistoryDao == null) {
          // The DAO is given this database, so its statements run on the helper built in
          // createOpenHelper.
          _dBListenHistoryDao = new DBListenHistoryDao_Impl(this);
        }
        return _dBListenHistoryDao;
      }
    }
  }

  @Override
  public DBSearchHistoryDao dbSearchHistoryDao() {
    if (_dBSearchHistoryDao != null) {
      return _dBSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_dBSearchHistoryDao == null) {
          _dBSearchHistoryDao = new DBSearchHistoryDao_Impl(this);
        }
        return _dBSearchHistoryDao;
      }
    }
  }

  @Override
  public DBChapterDao dbChapterDao() {
    if (_dBChapterDao != null) {
      return _dBChapterDao;
    } else {
      synchronized(this) {
        if(_dBChapterDao == null) {
          _dBChapterDao = new DBChapterDao_Impl(this);
        }
        return _dBChapterDao;
      }
    }
  }

  @Override
  public DBTempChapterDao dbTempChapterDao() {
    if (_dBTempChapterDao != null) {
      return _dBTempChapterDao;
    } else {
      synchronized(this) {
        if(_dBTempChapterDao == null) {
          _dBTempChapterDao = new DBTempChapterDao_Impl(this);
        }
        return _dBTempChapterDao;
      }
    }
  }
}
