/*
 * Reads and writes listen_history, one row per saved chapter holding position, duration, total,
 * book details and a system_time stamp. savePlayHistory writes rows. Reads return the latest row
 * overall, the latest row per book, all rows of one book, or a single chapter, either once through
 * performSuspending or as LiveData that the invalidation tracker recomputes on any listen_history
 * change. Every read turns rows into DBListenHistory through
 * __entityStatementConverter_DBListenHistory, directly for single rows or through __readList for
 * lists.
 */
package ylts.listen.host.com.db.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ylts.listen.host.com.db.vo.DBListenHistory

/**
 * Every method prepares its statement inside the connection block and closes it in finally, so no
 * statement outlives the connection it came from.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DBListenHistoryDao_Impl(
  __db: RoomDatabase,
) : DBListenHistoryDao {
  private val __db: RoomDatabase

  /**
   * Built once in init; its bind order must follow the createQuery column list.
   */
  private val __insertAdapterOfDBListenHistory: EntityInsertAdapter<DBListenHistory>
  init {
    this.__db = __db
    this.__insertAdapterOfDBListenHistory = object : EntityInsertAdapter<DBListenHistory>() {
      // REPLACE on the chapter_id key: playing a chapter again overwrites its earlier row.
      // The update flag is not a column.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `listen_history` (`duration`,`total`,`book_id`,`chapter_id`,`position`,`book_title`,`chapter_title`,`book_host`,`book_image`,`chapter_url`,`system_time`,`page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // durations goes to the duration column. systemTime is the sort key for every "latest" query
      // below, so a saved row rises to the top only if its systemTime is newer than the others.
      protected override fun bind(statement: SQLiteStatement, entity: DBListenHistory) {
        statement.bindLong(1, entity.durations)
        statement.bindLong(2, entity.total)
        statement.bindText(3, entity.bookId)
        statement.bindText(4, entity.chapterId)
        statement.bindLong(5, entity.position.toLong())
        statement.bindText(6, entity.bookTitle)
        statement.bindText(7, entity.chapterTitle)
        statement.bindText(8, entity.bookHost)
        statement.bindText(9, entity.bookImage)
        statement.bindText(10, entity.chapterUrl)
        statement.bindLong(11, entity.systemTime)
        statement.bindLong(12, entity.page.toLong())
      }
    }
  }

  /**
   * Emits the most recent row by system_time, emits null while the table is empty, and recomputes
   * after any listen_history write.
   */
  public override fun getListenHistoryLiveData(): LiveData<DBListenHistory?> {
    val _sql: String = "SELECT * FROM listen_history ORDER BY system_time DESC LIMIT 1"
    return __db.invalidationTracker.createLiveData(arrayOf("listen_history"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) __entityStatementConverter_DBListenHistory(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The bookshelf: rows are per chapter, so each book is represented by its most recently played
   * chapter, books newest first.
   */
  public override fun getDBListenHistoryListLiveData(): LiveData<List<DBListenHistory>> {
    // The correlated subquery finds each book's latest chapter_id and keeps only the row with that
    // chapter. For example, book A with c1 at time 100 and c2 at time 200 yields only c2; the
    // outer ORDER BY then sorts the books by that latest time.
    val _sql: String = "SELECT * FROM listen_history AS h WHERE h.chapter_id = (SELECT chapter_id FROM listen_history WHERE book_id = h.book_id ORDER BY system_time DESC LIMIT 1) ORDER BY h.system_time DESC"
    return __db.invalidationTracker.createLiveData(arrayOf("listen_history"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __readList(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every saved chapter of one book, newest system_time first.
   */
  public override fun getListenHistoryListByBookIdLiveData(bookId: String): LiveData<List<DBListenHistory>> {
    val _sql: String = "SELECT * FROM listen_history WHERE book_id = ? ORDER BY system_time DESC"
    return __db.invalidationTracker.createLiveData(arrayOf("listen_history"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        __readList(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of getListenHistoryLiveData, returning null when the table is empty.
   */
  public override suspend fun getListenHistory(): DBListenHistory? {
    val _sql: String = "SELECT * FROM listen_history ORDER BY system_time DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) __entityStatementConverter_DBListenHistory(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the first row stored for the chapter, or null if it was never saved.
   */
  public override suspend fun getListenHistoryByChapterId(chapterId: String): DBListenHistory? {
    val _sql: String = "SELECT * FROM listen_history WHERE chapter_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chapterId)
        if (_stmt.step()) __entityStatementConverter_DBListenHistory(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the latest row of one book by system_time, or null if the book has no history.
   */
  public override suspend fun getLastListenHistoryByBookId(bookId: String): DBListenHistory? {
    val _sql: String = "SELECT * FROM listen_history WHERE book_id = ? ORDER BY system_time DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        if (_stmt.step()) __entityStatementConverter_DBListenHistory(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Writes in a transaction on a writable connection; how an existing row is handled depends on
   * the REPLACE in createQuery.
   */
  public override suspend fun savePlayHistory(vo: DBListenHistory): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDBListenHistory.insert(_connection, vo)
  }

  /**
   * Removes a book's whole history; the shelf LiveData then reruns and the book drops out of it.
   */
  public override suspend fun deleteListenHistoryByBookId(bookId: String) {
    val _sql: String = "DELETE FROM listen_history WHERE book_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bookId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties the table; LiveData observers then receive null or empty lists.
   */
  public override suspend fun deleteAllListenHistory() {
    val _sql: String = "DELETE FROM listen_history"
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
   * Collects every remaining row; an empty cursor gives an empty list.
   */
  private fun __readList(_stmt: SQLiteStatement): List<DBListenHistory> {
    val _result: MutableList<DBListenHistory> = mutableListOf()
    while (_stmt.step()) {
      _result.add(__entityStatementConverter_DBListenHistory(_stmt))
    }
    return _result
  }

  /**
   * Looks up column indexes by name for each row and throws if one is missing; position and page
   * are narrowed from long to Int.
   */
  private fun __entityStatementConverter_DBListenHistory(statement: SQLiteStatement): DBListenHistory {
    val _columnIndexOfDurations: Int = getColumnIndexOrThrow(statement, "duration")
    val _columnIndexOfTotal: Int = getColumnIndexOrThrow(statement, "total")
    val _columnIndexOfBookId: Int = getColumnIndexOrThrow(statement, "book_id")
    val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(statement, "chapter_id")
    val _columnIndexOfPosition: Int = getColumnIndexOrThrow(statement, "position")
    val _columnIndexOfBookTitle: Int = getColumnIndexOrThrow(statement, "book_title")
    val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(statement, "chapter_title")
    val _columnIndexOfBookHost: Int = getColumnIndexOrThrow(statement, "book_host")
    val _columnIndexOfBookImage: Int = getColumnIndexOrThrow(statement, "book_image")
    val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(statement, "chapter_url")
    val _columnIndexOfSystemTime: Int = getColumnIndexOrThrow(statement, "system_time")
    val _columnIndexOfPage: Int = getColumnIndexOrThrow(statement, "page")
    return DBListenHistory(
        durations = statement.getLong(_columnIndexOfDurations),
        total = statement.getLong(_columnIndexOfTotal),
        bookId = statement.getText(_columnIndexOfBookId),
        chapterId = statement.getText(_columnIndexOfChapterId),
        position = statement.getLong(_columnIndexOfPosition).toInt(),
        bookTitle = statement.getText(_columnIndexOfBookTitle),
        chapterTitle = statement.getText(_columnIndexOfChapterTitle),
        bookHost = statement.getText(_columnIndexOfBookHost),
        bookImage = statement.getText(_columnIndexOfBookImage),
        chapterUrl = statement.getText(_columnIndexOfChapterUrl),
        systemTime = statement.getLong(_columnIndexOfSystemTime),
        page = statement.getLong(_columnIndexOfPage).toInt())
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
