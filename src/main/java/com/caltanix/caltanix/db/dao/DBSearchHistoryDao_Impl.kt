/*
 * Room implementation of the search-history DAO. Writes go through two statement adapters that are
 * built once in init and run in write transactions. Reads prepare their SQL on each call, map rows
 * through readSearchHistory and close the statement in finally. update, save and
 * getSearchHistoryBySearchKey block the calling thread; the suspend methods go through Room's
 * suspending helpers.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.caltanix.caltanix.db.vo.DBSearchHistory
import kotlin.reflect.KClass

/**
 * Runs against the table the database creates, listen_search_history(id, search_key,
 * system_time).
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
class DBSearchHistoryDao_Impl(
  __db: RoomDatabase,
) : DBSearchHistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDBSearchHistory: EntityInsertAdapter<DBSearchHistory>

  private val __updateAdapterOfDBSearchHistory: EntityDeleteOrUpdateAdapter<DBSearchHistory>
  init {
    this.__db = __db
    // Binds id, search key and time in the INSERT's column order. INSERT OR ABORT makes a
    // conflicting row, such as a nonzero id that already exists, throw instead of replacing the
    // stored one.
    this.__insertAdapterOfDBSearchHistory = object : EntityInsertAdapter<DBSearchHistory>() {
      // An id of 0 is written as null, so the autoincrement key picks the id.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `listen_search_history` (`id`,`search_key`,`system_time`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DBSearchHistory) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.searchKey)
        statement.bindLong(3, entity.systemTime)
      }
    }
    // Both SET and WHERE use entity.id, so an update keeps the key and changes only search_key and
    // system_time; an entity whose id is not in the table changes no row.
    this.__updateAdapterOfDBSearchHistory = object : EntityDeleteOrUpdateAdapter<DBSearchHistory>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `listen_search_history` SET `id` = ?,`search_key` = ?,`system_time` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DBSearchHistory) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.searchKey)
        statement.bindLong(3, entity.systemTime)
        statement.bindLong(4, entity.id.toLong())
      }
    }
  }

  /**
   * The two flags ask for a writable connection and a transaction around the adapter call.
   */
  public override fun update(vo: DBSearchHistory): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfDBSearchHistory.handle(_connection, vo)
  }

  public override fun save(vo: DBSearchHistory): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfDBSearchHistory.insert(_connection, vo)
  }

  /**
   * Runs the interface's own insert body inside one transaction, so its work commits or rolls back
   * as a unit.
   */
  public override suspend fun insert(vo: DBSearchHistory): Unit =
      performInTransactionSuspending(__db) {
    super@DBSearchHistoryDao_Impl.insert(vo)
  }

  /**
   * Newest first by system_time, on a read-only connection without a transaction; an empty table
   * gives an empty list.
   */
  public override suspend fun getSearchHistory(): List<DBSearchHistory> {
    val _sql: String = "SELECT * FROM listen_search_history ORDER BY system_time DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readSearchHistory(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exact match on the key: a key saved several times returns several rows, and a key never saved
   * returns an empty list.
   */
  public override fun getSearchHistoryBySearchKey(searchKey: String): List<DBSearchHistory> {
    val _sql: String = "SELECT * FROM listen_search_history where search_key = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchKey)
        readSearchHistory(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one statement; step runs it once and its boolean result is not used.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM listen_search_history"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An id with no matching row deletes nothing and raises no error.
   */
  public override suspend fun delete(id: Int) {
    val _sql: String = "DELETE FROM listen_search_history WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Columns are looked up by name, so the column order of SELECT * does not matter, and a missing
   * column throws. Each step reads one row, and id is read as a Long and narrowed to Int.
   */
  private fun readSearchHistory(_stmt: SQLiteStatement): List<DBSearchHistory> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfSearchKey: Int = getColumnIndexOrThrow(_stmt, "search_key")
    val _columnIndexOfSystemTime: Int = getColumnIndexOrThrow(_stmt, "system_time")
    val _result: MutableList<DBSearchHistory> = mutableListOf()
    while (_stmt.step()) {
      val _tmpId: Int
      _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
      val _tmpSearchKey: String
      _tmpSearchKey = _stmt.getText(_columnIndexOfSearchKey)
      val _tmpSystemTime: Long
      _tmpSystemTime = _stmt.getLong(_columnIndexOfSystemTime)
      val _item: DBSearchHistory = DBSearchHistory(_tmpId,_tmpSearchKey,_tmpSystemTime)
      _result.add(_item)
    }
    return _result
  }

  public companion object {
    /**
     * No type converters are needed: the three columns map directly to Int, String and Long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
