/*
 * Implements the listen-history DAO on Room's connection API. Each read prepares SQL on a
 * connection lent by performSuspending, binds any arguments, resolves column indexes, turns the
 * stepped rows into objects and closes the statement in a finally block. Writes use an upsert
 * adapter built once in init, or statements assembled before the connection is taken. One query is
 * handed to the invalidation tracker instead, so its LiveData reruns whenever listen_history
 * changes. Two methods return per-book summaries rather than single chapters.
 */
package com.caltanix.caltanix.db.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.caltanix.caltanix.db.vo.DBListenHistory
import com.caltanix.caltanix.db.vo.DBPlayHistoryTempVO
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
class DBListenHistoryDao_Impl(
  __db: RoomDatabase,
) : DBListenHistoryDao {
  /**
   * Database that lends every connection used here; assigned once in init from the constructor
   * argument.
   */
  private val __db: RoomDatabase

  /**
   * Upsert adapter reused by insert; its column list and its bind positions must stay aligned with
   * the eight columns of listen_history.
   */
  private val __insertAdapterOfDBListenHistory: EntityInsertAdapter<DBListenHistory>
  init {
    this.__db = __db
    // INSERT OR REPLACE removes any row that conflicts on a unique or primary key before writing
    // the new one, so recording the same entry again overwrites it instead of failing.
    this.__insertAdapterOfDBListenHistory = object : EntityInsertAdapter<DBListenHistory>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `listen_history` (`chapter_id`,`book_id`,`chapter_title`,`chapter_url`,`position`,`duration`,`total`,`insert_date`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DBListenHistory) {
        // Placeholders are 1-based and follow the column order in createQuery. chapterId, bookId
        // and position are Ints widened to Long, while duration, total and insertDate are already
        // Long.
        statement.bindLong(1, entity.chapterId.toLong())
        statement.bindLong(2, entity.bookId.toLong())
        statement.bindText(3, entity.chapterTitle)
        statement.bindText(4, entity.chapterUrl)
        statement.bindLong(5, entity.position.toLong())
        statement.bindLong(6, entity.duration)
        statement.bindLong(7, entity.total)
        statement.bindLong(8, entity.insertDate)
      }
    }
  }

  /**
   * The false, true flags ask for a writable connection inside a transaction, so the upsert is
   * committed or rolled back as a whole.
   */
  public override suspend fun insert(vo: DBListenHistory): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfDBListenHistory.insert(_connection, vo)
  }

  /**
   * Returns the single most recently inserted row across all books, or null when the table is
   * empty.
   */
  public override suspend fun getLastListenHistory(): DBListenHistory? {
    val _sql: String = "SELECT * FROM listen_history ORDER BY INSERT_DATE DESC LIMIT 1"
    // Runs on a read-only connection without a transaction; the lambda's last expression becomes
    // the method's result.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by name because SELECT * fixes no column order; a missing column
        // throws before any row is read.
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfInsertDate: Int = getColumnIndexOrThrow(_stmt, "insert_date")
        val _result: DBListenHistory?
        if (_stmt.step()) {
          val _tmpChapterId: Int
          // Integer columns are read as Long and narrowed with toInt(), which keeps only the low
          // 32 bits.
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String
          _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpInsertDate: Long
          _tmpInsertDate = _stmt.getLong(_columnIndexOfInsertDate)
          _result = DBListenHistory(chapterId=_tmpChapterId,bookId=_tmpBookId,chapterTitle=_tmpChapterTitle,chapterUrl=_tmpChapterUrl,position=_tmpPosition,duration=_tmpDuration,total=_tmpTotal,insertDate=_tmpInsertDate)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the entry for one chapter of one book; if several rows match, only the first one
   * stepped is returned.
   */
  public override suspend fun getListenHistory(bookId: Int, chapterId: Int): DBListenHistory? {
    val _sql: String = "SELECT * FROM listen_history WHERE book_id = ? and chapter_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Arguments bind in the order of the ? marks: bookId first, then chapterId.
        _stmt.bindLong(_argIndex, bookId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, chapterId.toLong())
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfInsertDate: Int = getColumnIndexOrThrow(_stmt, "insert_date")
        val _result: DBListenHistory?
        if (_stmt.step()) {
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String
          _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpInsertDate: Long
          _tmpInsertDate = _stmt.getLong(_columnIndexOfInsertDate)
          _result = DBListenHistory(chapterId=_tmpChapterId,bookId=_tmpBookId,chapterTitle=_tmpChapterTitle,chapterUrl=_tmpChapterUrl,position=_tmpPosition,duration=_tmpDuration,total=_tmpTotal,insertDate=_tmpInsertDate)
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
   * Latest row for one book. For example, rows for book 7 inserted at 100 and at 250 give the one
   * at 250; a book with no rows gives null.
   */
  public override suspend fun getLastListenHistoryByBookId(bookId: Int): DBListenHistory? {
    val _sql: String = "SELECT * FROM listen_history WHERE book_id = ? ORDER BY INSERT_DATE DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfInsertDate: Int = getColumnIndexOrThrow(_stmt, "insert_date")
        val _result: DBListenHistory?
        if (_stmt.step()) {
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String
          _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpInsertDate: Long
          _tmpInsertDate = _stmt.getLong(_columnIndexOfInsertDate)
          _result = DBListenHistory(chapterId=_tmpChapterId,bookId=_tmpBookId,chapterTitle=_tmpChapterTitle,chapterUrl=_tmpChapterUrl,position=_tmpPosition,duration=_tmpDuration,total=_tmpTotal,insertDate=_tmpInsertDate)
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
   * All rows of one book, newest first; the result is an empty list, not null, when nothing
   * matches.
   */
  public override suspend fun getListenHistoryListByBookId(bookId: Int): List<DBListenHistory> {
    val _sql: String = "SELECT * FROM listen_history WHERE book_id = ? ORDER BY INSERT_DATE DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfInsertDate: Int = getColumnIndexOrThrow(_stmt, "insert_date")
        val _result: MutableList<DBListenHistory> = mutableListOf()
        // Loops until step() returns false, adding one DBListenHistory per row in query order.
        while (_stmt.step()) {
          val _item: DBListenHistory
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String
          _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpInsertDate: Long
          _tmpInsertDate = _stmt.getLong(_columnIndexOfInsertDate)
          _item = DBListenHistory(chapterId=_tmpChapterId,bookId=_tmpBookId,chapterTitle=_tmpChapterTitle,chapterUrl=_tmpChapterUrl,position=_tmpPosition,duration=_tmpDuration,total=_tmpTotal,insertDate=_tmpInsertDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not suspending: the query runs when the LiveData is observed and again after each change the
   * invalidation tracker records on listen_history.
   */
  public override fun getDBListenHistoryListLiveData(): LiveData<List<DBListenHistory>> {
    // Grouping by book makes each book appear at most once, sorted by insert date descending and
    // capped at 18 rows.
    val _sql: String = "SELECT * FROM listen_history h GROUP BY BOOK_ID ORDER BY INSERT_DATE DESC LIMIT 18"
    // The table array names which table's changes trigger a rerun; false means the query is not
    // wrapped in a transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("listen_history"), false){ _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfTotal: Int = getColumnIndexOrThrow(_stmt, "total")
        val _columnIndexOfInsertDate: Int = getColumnIndexOrThrow(_stmt, "insert_date")
        val _result: MutableList<DBListenHistory> = mutableListOf()
        while (_stmt.step()) {
          val _item: DBListenHistory
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String
          _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpDuration: Long
          _tmpDuration = _stmt.getLong(_columnIndexOfDuration)
          val _tmpTotal: Long
          _tmpTotal = _stmt.getLong(_columnIndexOfTotal)
          val _tmpInsertDate: Long
          _tmpInsertDate = _stmt.getLong(_columnIndexOfInsertDate)
          _item = DBListenHistory(chapterId=_tmpChapterId,bookId=_tmpBookId,chapterTitle=_tmpChapterTitle,chapterUrl=_tmpChapterUrl,position=_tmpPosition,duration=_tmpDuration,total=_tmpTotal,insertDate=_tmpInsertDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Per-book summary pairing each book id with its highest insert_date, for at most 18 books.
   */
  public override suspend fun getDBListenHistoryList(): List<DBPlayHistoryTempVO> {
    val _sql: String = "SELECT book_id as bookId, MAX(insert_date) as insertDate FROM listen_history GROUP BY BOOK_ID LIMIT 18"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Fixed positions match the select list, bookId first and insertDate second, so no name
        // lookup is done; reordering the SELECT means changing these.
        val _columnIndexOfBookId: Int = 0
        val _columnIndexOfInsertDate: Int = 1
        val _result: MutableList<DBPlayHistoryTempVO> = mutableListOf()
        while (_stmt.step()) {
          val _item: DBPlayHistoryTempVO
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpInsertDate: Long
          _tmpInsertDate = _stmt.getLong(_columnIndexOfInsertDate)
          // For rows (book 3, 100), (book 3, 400) and (book 5, 200) the groups yield (3, 400) and
          // (5, 200).
          _item = DBPlayHistoryTempVO(bookId=_tmpBookId,insertDate=_tmpInsertDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row whose book_id appears in the list, in one statement inside a write
   * transaction.
   */
  public override suspend fun batchDelete(bookIds: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM listen_history WHERE book_id in (")
    val _inputSize: Int = bookIds.size
    // Adds one comma-separated ? per id, so three ids give "in (?,?,?)". The SQL is built before
    // taking a connection because its shape depends on the list size.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in bookIds) {
          // Ids are bound as text in list order, starting at placeholder 1.
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step executes the DELETE, which returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every mapped column is a plain Int, Long or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
