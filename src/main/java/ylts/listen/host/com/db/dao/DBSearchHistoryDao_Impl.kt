/*
 * Persists search keywords in listen_search_history, each with an auto-assigned id and a
 * timestamp. save, update and getSearchHistoryBySearchKey block their calling thread through
 * performBlocking. insert wraps the interface's default insert in a suspending transaction. The
 * history list is LiveData ordered by descending id and recomputed on each table change.
 */
package ylts.listen.host.com.db.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ylts.listen.host.com.db.vo.DBSearchHistory

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DBSearchHistoryDao_Impl(
  __db: RoomDatabase,
) : DBSearchHistoryDao {
  private val __db: RoomDatabase

  /**
   * Shared by save and update. REPLACE on the id key, combined with the nullif, means id 0 inserts
   * a new row and any other id overwrites the row with that id.
   */
  private val __insertAdapterOfDBSearchHistory: EntityInsertAdapter<DBSearchHistory>
  init {
    this.__db = __db
    this.__insertAdapterOfDBSearchHistory = object : EntityInsertAdapter<DBSearchHistory>() {
      // nullif turns id 0 (a new row) into NULL, so SQLite assigns the next AUTOINCREMENT id.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `listen_search_history` (`id`,`search_key`,`system_time`) VALUES (nullif(?, 0),?,?)"

      // search is bound to search_key; id is bound as-is and becomes NULL inside the SQL only when
      // it is 0.
      protected override fun bind(statement: SQLiteStatement, entity: DBSearchHistory) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.search)
        statement.bindLong(3, entity.systemTime)
      }
    }
  }

  /**
   * Blocks the caller until the write commits.
   */
  public override fun save(vo: DBSearchHistory): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDBSearchHistory.insert(_connection, vo)
  }

  /**
   * Uses the same statement as save. With a nonzero id, for example 7, row 7 is replaced in place
   * and keeps its id, so it stays in the same position in the id-descending list.
   */
  public override fun update(vo: DBSearchHistory): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfDBSearchHistory.insert(_connection, vo)
  }

  /**
   * The lookup and the write run in one transaction off the main thread; the blocking DAO calls
   * of the interface's insert join that transaction.
   */
  public override suspend fun insert(vo: DBSearchHistory): Unit = performInTransactionSuspending(__db) {
    // super@DBSearchHistoryDao_Impl selects the DBSearchHistoryDao default body, which then runs
    // inside the transaction opened above.
    super@DBSearchHistoryDao_Impl.insert(vo)
  }

  public override fun getSearchHistory(): LiveData<List<DBSearchHistory>> {
    // Ids only grow, so id DESC lists the most recently inserted keywords first; system_time plays
    // no part in the order.
    val _sql: String = "SELECT * FROM listen_search_history ORDER BY id DESC"
    return __db.invalidationTracker.createLiveData(arrayOf("listen_search_history"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readList(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches search_key exactly and returns an empty list when there is no such keyword.
   */
  public override fun getSearchHistoryBySearchKey(searchKey: String): List<DBSearchHistory> {
    val _sql: String = "SELECT * FROM listen_search_history WHERE search_key = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchKey)
        __readList(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes one row by id; an unknown id deletes nothing.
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
   * Column indexes are resolved once before the loop; each row then becomes DBSearchHistory(id,
   * search, systemTime) in constructor order.
   */
  private fun __readList(_stmt: SQLiteStatement): List<DBSearchHistory> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfSearch: Int = getColumnIndexOrThrow(_stmt, "search_key")
    val _columnIndexOfSystemTime: Int = getColumnIndexOrThrow(_stmt, "system_time")
    val _result: MutableList<DBSearchHistory> = mutableListOf()
    while (_stmt.step()) {
      val _tmpId: Int
      _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
      val _tmpSearch: String
      _tmpSearch = _stmt.getText(_columnIndexOfSearch)
      val _tmpSystemTime: Long
      _tmpSystemTime = _stmt.getLong(_columnIndexOfSystemTime)
      _result.add(DBSearchHistory(_tmpId, _tmpSearch, _tmpSystemTime))
    }
    return _result
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
