/*
 * Implements DBBookDao over a RoomDatabase with fixed SQL for the listen_book table, mapping its
 * eight columns to and from DBBook. The constructor stores the database and builds one insert
 * adapter, which every insert reuses. Each method runs inside performSuspending, which lends a
 * connection for the block. The reads prepare a statement, bind the ids, find the columns by name,
 * step through the rows and close the statement in finally, so it is released even when mapping
 * throws.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.caltanix.caltanix.db.vo.DBBook

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DBBookDao_Impl(
  db: RoomDatabase,
) : DBBookDao {
  private val __db: RoomDatabase
  /**
   * Holds the INSERT OR REPLACE text and the binding of a DBBook onto it. It is built once in
   * init, so insert does not rebuild it on each call.
   */
  private val __insertAdapterOfDBBook: EntityInsertAdapter<DBBook>
  init {
    this.__db = db
    this.__insertAdapterOfDBBook = object : EntityInsertAdapter<DBBook>() {
      // The column order here sets the 1-based positions used in bind below, so adding or
      // reordering a column means changing both together. OR REPLACE makes an insert that clashes
      // with an existing row on a unique constraint overwrite that row instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `listen_book` (`book_id`,`book_title`,`book_image`,`book_desc`,`book_update_status`,`book_host`,`host_image`,`book_image_color`) VALUES (?,?,?,?,?,?,?,?)"

      // Non-null fields are bound directly. The nullable hostImage and bookImageColor are bound as
      // SQL NULL when absent, because bindText takes only a non-null String.
      protected override fun bind(statement: SQLiteStatement, entity: DBBook) {
        statement.bindLong(1, entity.bookId.toLong())
        statement.bindText(2, entity.bookTitle)
        statement.bindText(3, entity.bookImage)
        statement.bindText(4, entity.bookDesc)
        statement.bindLong(5, entity.bookUpdateStatus.toLong())
        statement.bindText(6, entity.bookHost)
        val _tmpHostImage: String? = entity.hostImage
        if (_tmpHostImage == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpHostImage)
        }
        val _tmpBookImageColor: String? = entity.bookImageColor
        if (_tmpBookImageColor == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpBookImageColor)
        }
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction (isReadOnly false, inTransaction true), so
   * the insert either lands whole or is rolled back.
   */
  public override suspend fun insert(vo: DBBook): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDBBook.insert(_connection, vo)
  }

  public override suspend fun getDBBookById(bookId: Int): DBBook? {
    val _sql: String = "SELECT * FROM listen_book WHERE book_id = ?"
    // Reads use a read-only connection with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        // Columns are found by name rather than by assumed position, because SELECT * returns them
        // in table order. A missing column throws here, before any row is read.
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfBookTitle: Int = getColumnIndexOrThrow(_stmt, "book_title")
        val _columnIndexOfBookImage: Int = getColumnIndexOrThrow(_stmt, "book_image")
        val _columnIndexOfBookDesc: Int = getColumnIndexOrThrow(_stmt, "book_desc")
        val _columnIndexOfBookUpdateStatus: Int = getColumnIndexOrThrow(_stmt, "book_update_status")
        val _columnIndexOfBookHost: Int = getColumnIndexOrThrow(_stmt, "book_host")
        val _columnIndexOfHostImage: Int = getColumnIndexOrThrow(_stmt, "host_image")
        val _columnIndexOfBookImageColor: Int = getColumnIndexOrThrow(_stmt, "book_image_color")
        val _result: DBBook?
        if (_stmt.step()) {
          val _tmpBookId: Int
          // Integer columns come back as Long and are narrowed to Int to fit DBBook. Title, image,
          // description and host are read without a null check, so the mapping relies on those
          // columns holding text.
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpBookTitle: String
          _tmpBookTitle = _stmt.getText(_columnIndexOfBookTitle)
          val _tmpBookImage: String
          _tmpBookImage = _stmt.getText(_columnIndexOfBookImage)
          val _tmpBookDesc: String
          _tmpBookDesc = _stmt.getText(_columnIndexOfBookDesc)
          val _tmpBookUpdateStatus: Int
          _tmpBookUpdateStatus = _stmt.getLong(_columnIndexOfBookUpdateStatus).toInt()
          val _tmpBookHost: String
          _tmpBookHost = _stmt.getText(_columnIndexOfBookHost)
          val _tmpHostImage: String?
          if (_stmt.isNull(_columnIndexOfHostImage)) {
            _tmpHostImage = null
          } else {
            _tmpHostImage = _stmt.getText(_columnIndexOfHostImage)
          }
          val _tmpBookImageColor: String?
          if (_stmt.isNull(_columnIndexOfBookImageColor)) {
            _tmpBookImageColor = null
          } else {
            _tmpBookImageColor = _stmt.getText(_columnIndexOfBookImageColor)
          }
          _result = DBBook(_tmpBookId, _tmpBookTitle, _tmpBookImage, _tmpBookDesc,
              _tmpBookUpdateStatus, _tmpBookHost, _tmpHostImage, _tmpBookImageColor)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getDBBookList(bookIds: List<Int>): List<DBBook> {
    // The SQL is built on each call because the number of placeholders depends on the list size.
    // For ids [4, 9, 4] the query ends in IN (?,?,?), and book 4 still appears at most once in the
    // result.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM listen_book WHERE book_id in (")
    val _inputSize: Int = bookIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in list order, so each placeholder gets the matching id. An empty list
        // binds nothing.
        for (_item: Int in bookIds) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfBookTitle: Int = getColumnIndexOrThrow(_stmt, "book_title")
        val _columnIndexOfBookImage: Int = getColumnIndexOrThrow(_stmt, "book_image")
        val _columnIndexOfBookDesc: Int = getColumnIndexOrThrow(_stmt, "book_desc")
        val _columnIndexOfBookUpdateStatus: Int = getColumnIndexOrThrow(_stmt, "book_update_status")
        val _columnIndexOfBookHost: Int = getColumnIndexOrThrow(_stmt, "book_host")
        val _columnIndexOfHostImage: Int = getColumnIndexOrThrow(_stmt, "host_image")
        val _columnIndexOfBookImageColor: Int = getColumnIndexOrThrow(_stmt, "book_image_color")
        val _result: MutableList<DBBook> = mutableListOf<DBBook>()
        // Each row yields one DBBook. Rows come in the order SQLite returns them, not the order of
        // bookIds, and ids with no row are simply absent.
        while (_stmt.step()) {
          val _item_1: DBBook
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpBookTitle: String
          _tmpBookTitle = _stmt.getText(_columnIndexOfBookTitle)
          val _tmpBookImage: String
          _tmpBookImage = _stmt.getText(_columnIndexOfBookImage)
          val _tmpBookDesc: String
          _tmpBookDesc = _stmt.getText(_columnIndexOfBookDesc)
          val _tmpBookUpdateStatus: Int
          _tmpBookUpdateStatus = _stmt.getLong(_columnIndexOfBookUpdateStatus).toInt()
          val _tmpBookHost: String
          _tmpBookHost = _stmt.getText(_columnIndexOfBookHost)
          val _tmpHostImage: String?
          if (_stmt.isNull(_columnIndexOfHostImage)) {
            _tmpHostImage = null
          } else {
            _tmpHostImage = _stmt.getText(_columnIndexOfHostImage)
          }
          val _tmpBookImageColor: String?
          if (_stmt.isNull(_columnIndexOfBookImageColor)) {
            _tmpBookImageColor = null
          } else {
            _tmpBookImageColor = _stmt.getText(_columnIndexOfBookImageColor)
          }
          _item_1 = DBBook(_tmpBookId, _tmpBookTitle, _tmpBookImage, _tmpBookDesc,
              _tmpBookUpdateStatus, _tmpBookHost, _tmpHostImage, _tmpBookImageColor)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every DBBook field maps straight to an INTEGER or TEXT
     * column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
