/*
 * Implements the skip-setting DAO on Room connections. insert upserts through an adapter built
 * once in init, getDBSkipHeaderFooter reads a book's row or returns null, and
 * delDBSkipHeaderFooter removes that row. Reads run on a read-only connection without a
 * transaction; writes run on a writable one inside a transaction. Every prepared statement is
 * closed in finally.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.caltanix.caltanix.db.vo.DBSkipHeaderFooter
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
class DBSkipHeaderFooterDao_Impl(
  __db: RoomDatabase,
) : DBSkipHeaderFooterDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDBSkipHeaderFooter: EntityInsertAdapter<DBSkipHeaderFooter>
  init {
    this.__db = __db
    this.__insertAdapterOfDBSkipHeaderFooter = object : EntityInsertAdapter<DBSkipHeaderFooter>() {
      // INSERT OR REPLACE removes any row that conflicts on a unique or primary key, then writes
      // the new one. Values bind in the order book_id, skip_header, skip_footer.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `listen_skip_header_footer` (`book_id`,`skip_header`,`skip_footer`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DBSkipHeaderFooter) {
        statement.bindLong(1, entity.bookId.toLong())
        statement.bindLong(2, entity.skipHeader.toLong())
        statement.bindLong(3, entity.skipFooter.toLong())
      }
    }
  }

  public override suspend fun insert(vo: DBSkipHeaderFooter): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfDBSkipHeaderFooter.insert(_connection, vo)
  }

  public override suspend fun getDBSkipHeaderFooter(bookId: Int): DBSkipHeaderFooter? {
    val _sql: String = "SELECT * FROM listen_skip_header_footer WHERE book_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        // Names are resolved against SELECT *; a missing column throws before any row is read.
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfSkipHeader: Int = getColumnIndexOrThrow(_stmt, "skip_header")
        val _columnIndexOfSkipFooter: Int = getColumnIndexOrThrow(_stmt, "skip_footer")
        val _result: DBSkipHeaderFooter?
        if (_stmt.step()) {
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpSkipHeader: Int
          _tmpSkipHeader = _stmt.getLong(_columnIndexOfSkipHeader).toInt()
          val _tmpSkipFooter: Int
          _tmpSkipFooter = _stmt.getLong(_columnIndexOfSkipFooter).toInt()
          _result = DBSkipHeaderFooter(bookId=_tmpBookId,skipHeader=_tmpSkipHeader,skipFooter=_tmpSkipFooter)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deleting a book that has no stored setting raises no error; the step simply changes no rows.
   */
  public override suspend fun delDBSkipHeaderFooter(bookId: Int): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM listen_skip_header_footer WHERE book_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookId.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every column is a plain integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
