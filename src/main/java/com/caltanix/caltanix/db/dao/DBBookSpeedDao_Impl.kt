/*
 * Implements DBBookSpeedDao over a RoomDatabase, storing each book's speed as text next to its id
 * in listen_book_speed. One insert adapter built in init serves every insert. The lookup and the
 * delete each prepare, bind and close their own statement inside performSuspending. Writes run on
 * a writable connection in a transaction, and the read runs on a read-only one.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.caltanix.caltanix.db.vo.DBBookSpeed

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DBBookSpeedDao_Impl(
  db: RoomDatabase,
) : DBBookSpeedDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDBBookSpeed: EntityInsertAdapter<DBBookSpeed>
  init {
    this.__db = db
    this.__insertAdapterOfDBBookSpeed = object : EntityInsertAdapter<DBBookSpeed>() {
      // Speed is stored as TEXT, so the string in DBBookSpeed is kept exactly as given. REPLACE
      // overwrites the earlier row when the new one clashes with it on a unique constraint.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `listen_book_speed` (`book_id`,`book_speed`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DBBookSpeed) {
        statement.bindLong(1, entity.bookId.toLong())
        statement.bindText(2, entity.speed)
      }
    }
  }

  public override suspend fun insert(vo: DBBookSpeed): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDBBookSpeed.insert(_connection, vo)
  }

  public override suspend fun getDBBookSpeedById(bookId: Int): DBBookSpeed? {
    val _sql: String = "SELECT * FROM listen_book_speed WHERE book_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "book_speed")
        val _result: DBBookSpeed?
        if (_stmt.step()) {
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpSpeed: String
          _tmpSpeed = _stmt.getText(_columnIndexOfSpeed)
          _result = DBBookSpeed(_tmpBookId, _tmpSpeed)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteBookSpeed(bookId: Int) {
    val _sql: String = "DELETE FROM listen_book_speed WHERE book_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        // One step runs the DELETE. Deleting an id that has no row completes without error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
