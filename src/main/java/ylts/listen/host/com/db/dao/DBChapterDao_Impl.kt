/*
 * Stores and reads download chapters in listen_db_chapter for the download service and the UI.
 * Writes run through performSuspending on a writable connection inside a transaction, one-shot
 * reads on a read-only connection, and LiveData queries through the invalidation tracker, so they
 * rerun whenever listen_db_chapter changes. Each hand-written query goes through __write, __query
 * or __liveQuery, which prepare the statement, bind it with __bind and close it; rows become
 * DBChapter through the companion converter, which DBTempChapterDao_Impl also uses. IN lists are
 * built at call time by __inList because their length varies.
 */
package ylts.listen.host.com.db.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ylts.listen.host.com.db.vo.DBChapter

/**
 * Download states as the UI and the download service use them: 0 init, 1 waiting, 2 downloading,
 * 3 paused, 4 complete. The "complete" queries bind 4.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DBChapterDao_Impl(
  __db: RoomDatabase,
) : DBChapterDao {
  /**
   * Shared by every method; each statement runs on a connection taken from this database inside a
   * performSuspending or invalidation-tracker block.
   */
  private val __db: RoomDatabase

  /**
   * Created once in init and reused for both single and batch inserts; its statement text and its
   * bind order must match column for column.
   */
  private val __insertAdapterOfDBChapter: EntityInsertAdapter<DBChapter>
  init {
    this.__db = __db
    this.__insertAdapterOfDBChapter = object : EntityInsertAdapter<DBChapter>() {
      // INSERT OR REPLACE deletes any existing row that conflicts on the table's key and writes
      // the new one, so insert also serves as update: saving the same chapter again with state 4
      // overwrites its earlier state 2 row instead of adding a second one.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `listen_db_chapter` (`book_id`,`chapter_id`,`chapter_title`,`chapter_url`,`chapter_size`,`chapter_price`,`size`,`complete_size`,`time`,`state`,`book_title`,`book_image`,`book_host`,`book_price`,`position`,`chapter_free_status`,`is_card`,`page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter indexes are 1-based and follow the column list above; the Int fields state,
      // position, chapterFreeStatus, isCard and page are widened to Long.
      protected override fun bind(statement: SQLiteStatement, entity: DBChapter) {
        statement.bindText(1, entity.bookId)
        statement.bindText(2, entity.chapterId)
        statement.bindText(3, entity.chapterTitle)
        statement.bindText(4, entity.chapterUrl)
        statement.bindLong(5, entity.chapterSize)
        statement.bindText(6, entity.chapterPrice)
        statement.bindLong(7, entity.size)
        statement.bindLong(8, entity.completeSize)
        statement.bindText(9, entity.time)
        statement.bindLong(10, entity.state.toLong())
        statement.bindText(11, entity.bookTitle)
        statement.bindText(12, entity.bookImage)
        statement.bindText(13, entity.bookHost)
        statement.bindText(14, entity.bookPrice)
        statement.bindLong(15, entity.position.toLong())
        statement.bindLong(16, entity.chapterFreeStatus.toLong())
        statement.bindLong(17, entity.isCard.toLong())
        statement.bindLong(18, entity.page.toLong())
      }
    }
  }

  public override suspend fun insert(vo: DBChapter): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDBChapter.insert(_connection, vo)
  }

  /**
   * The whole list is written in one transaction, so an exception partway through rolls back every
   * row of the batch.
   */
  public override suspend fun batchInsert(chapters: List<DBChapter>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDBChapter.insert(_connection, chapters)
  }

  /**
   * Observed list of chapters whose state is any value in list. For example, listOf(1, 2, 3)
   * builds IN (?,?,?) and binds 1, 2 and 3; the query reruns on every change to the table.
   */
  public override fun getDBChapterListByStatusLiveData(list: List<Int>): LiveData<List<DBChapter>> =
      __liveQuery(__inList("SELECT * FROM listen_db_chapter WHERE state IN (", list.size), *list.toTypedArray())

  /**
   * Runs the same query as the LiveData variant above, but reads it once on a read-only
   * connection.
   */
  public override suspend fun getDBChapterListByStatus(list: List<Int>): List<DBChapter> =
      __query(__inList("SELECT * FROM listen_db_chapter WHERE state IN (", list.size), *list.toTypedArray())

  /**
   * Removes every row with this chapter_id; if no row matches, nothing is deleted and no error is
   * raised.
   */
  public override suspend fun delete(chapterId: String) {
    __write("DELETE FROM listen_db_chapter WHERE chapter_id = ?", chapterId)
  }

  /**
   * Returns the chapters of one book in any state, highest chapter_id first.
   */
  public override suspend fun getDBChapterListByBookId(bookId: String): List<DBChapter> =
      __query("SELECT * FROM listen_db_chapter WHERE book_id = ? ORDER BY chapter_id DESC", bookId)

  /**
   * Returns only the book's finished chapters (state 4), with no ORDER BY.
   */
  public override suspend fun getDownloadCompleteChapterListByBookId(bookId: String): List<DBChapter> =
      __query("SELECT * FROM listen_db_chapter WHERE book_id = ? AND state = ?", bookId, STATE_COMPLETE)

  /**
   * Finished chapters of a book as LiveData, ascending by chapter_id; the Desc variant below
   * differs only in sort direction.
   */
  public override fun getDownloadCompleteChapterListByBookIdAscLiveData(bookId: String): LiveData<List<DBChapter>> =
      __liveQuery("SELECT * FROM listen_db_chapter WHERE book_id = ? AND state = ? ORDER BY chapter_id ASC", bookId, STATE_COMPLETE)

  public override fun getDownloadCompleteChapterListByBookIdDescLiveData(bookId: String): LiveData<List<DBChapter>> =
      __liveQuery("SELECT * FROM listen_db_chapter WHERE book_id = ? AND state = ? ORDER BY chapter_id DESC", bookId, STATE_COMPLETE)

  /**
   * Returns every state for the book, unordered, and re-emits on each table change.
   */
  public override fun getDBChapterListByBookIdLiveData(bookId: String): LiveData<List<DBChapter>> =
      __liveQuery("SELECT * FROM listen_db_chapter WHERE book_id = ?", bookId)

  /**
   * This overload deletes only the book's chapters in the given state. For example, status 4
   * removes finished downloads and leaves queued ones.
   */
  public override suspend fun deleteDownloadChapterByBookId(bookId: String, status: Int) {
    __write("DELETE FROM listen_db_chapter WHERE book_id = ? AND state = ?", bookId, status)
  }

  /**
   * This overload deletes all of the book's rows, whatever their state.
   */
  public override suspend fun deleteDownloadChapterByBookId(bookId: String) {
    __write("DELETE FROM listen_db_chapter WHERE book_id = ?", bookId)
  }

  public override suspend fun batchDelete(chapterIds: List<String>) {
    // Deletes all the listed ids in one statement; the placeholder count equals chapterIds.size,
    // so each id gets its own parameter.
    __write(__inList("DELETE FROM listen_db_chapter WHERE chapter_id IN (", chapterIds.size), *chapterIds.toTypedArray())
  }

  /**
   * Reads all matching rows and keeps the first, or returns null if there are none.
   */
  public override suspend fun getDBChapterByChapterId(chapterId: String): DBChapter? =
      __query("SELECT * FROM listen_db_chapter WHERE chapter_id = ?", chapterId).firstOrNull()

  /**
   * One row per book (the downloaded books list), ordered by book.
   */
  public override fun getDownloadBookListLiveData(): LiveData<List<DBChapter>> =
      __liveQuery("SELECT * FROM listen_db_chapter GROUP BY book_id ORDER BY book_id")

  /**
   * The "下载中" badge: chapters in the download queue (waiting, downloading, paused), the same
   * rows the queue screen lists.
   */
  public override fun getDownloadCount(): LiveData<Int> {
    // Counts only states 1, 2 and 3, so chapters in state 0 (init) or state 4 (complete) are left
    // out of the badge.
    val _sql: String = "SELECT count(*) FROM listen_db_chapter WHERE state IN (?,?,?)"
    // The block reruns on every listen_db_chapter change; the else 0 covers a step that yields no
    // row.
    return __db.invalidationTracker.createLiveData(arrayOf("listen_db_chapter"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __bind(_stmt, arrayOf(1, 2, 3))
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the prefix, then n comma-separated placeholders, then a closing parenthesis. For
   * example, size 2 gives "... IN (?,?)". Callers must bind exactly n values afterwards.
   */
  private fun __inList(_prefix: String, _inputSize: Int): String {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append(_prefix)
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    return _stringBuilder.toString()
  }

  /**
   * Shared write path: one statement in a writable transaction, prepared, bound and stepped once,
   * and closed in finally even if binding or stepping throws.
   */
  private suspend fun __write(_sql: String, vararg _args: Any) {
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __bind(_stmt, _args)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Shared one-shot read on a read-only connection with no transaction; every row is copied into
   * the list before the statement is closed.
   */
  private suspend fun __query(_sql: String, vararg _args: Any): List<DBChapter> {
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __bind(_stmt, _args)
        __readList(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Shared observable read; the block runs again on each invalidation of listen_db_chapter and
   * prepares a fresh statement each time.
   */
  private fun __liveQuery(_sql: String, vararg _args: Any): LiveData<List<DBChapter>> {
    return __db.invalidationTracker.createLiveData(arrayOf("listen_db_chapter"), false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        __bind(_stmt, _args)
        __readList(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds in order from index 1: a String is bound as text, and anything else is cast to Int and
   * bound as long, so an argument of any other type throws ClassCastException.
   */
  private fun __bind(_stmt: SQLiteStatement, _args: Array<out Any>) {
    var _argIndex: Int = 1
    for (_arg: Any in _args) {
      if (_arg is String) _stmt.bindText(_argIndex, _arg) else _stmt.bindLong(_argIndex, (_arg as Int).toLong())
      _argIndex++
    }
  }

  /**
   * Steps until no rows remain; an empty result gives an empty list, never null.
   */
  private fun __readList(_stmt: SQLiteStatement): List<DBChapter> {
    val _result: MutableList<DBChapter> = mutableListOf()
    while (_stmt.step()) {
      _result.add(__entityStatementConverter_DBChapter(_stmt))
    }
    return _result
  }

  public companion object {
    /**
     * The complete state that the finished-chapter queries bind; through __bind it becomes the
     * long value 4.
     */
    private const val STATE_COMPLETE: Int = 4

    /**
     * Room asks each DAO for the converter classes it needs; this list is empty because every
     * column is bound and read as plain text or long.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()

    /**
     * Reads a listen_db_chapter or listen_db_temp_chapter row; both tables have the same columns.
     */
    internal fun __entityStatementConverter_DBChapter(statement: SQLiteStatement): DBChapter {
      // Column indexes are looked up by name on every call, which means once per row, so column
      // order in SELECT * does not matter; a missing column throws.
      val _columnIndexOfBookId: Int = getColumnIndexOrThrow(statement, "book_id")
      val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(statement, "chapter_id")
      val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(statement, "chapter_title")
      val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(statement, "chapter_url")
      val _columnIndexOfChapterSize: Int = getColumnIndexOrThrow(statement, "chapter_size")
      val _columnIndexOfChapterPrice: Int = getColumnIndexOrThrow(statement, "chapter_price")
      val _columnIndexOfSize: Int = getColumnIndexOrThrow(statement, "size")
      val _columnIndexOfCompleteSize: Int = getColumnIndexOrThrow(statement, "complete_size")
      val _columnIndexOfTime: Int = getColumnIndexOrThrow(statement, "time")
      val _columnIndexOfState: Int = getColumnIndexOrThrow(statement, "state")
      val _columnIndexOfBookTitle: Int = getColumnIndexOrThrow(statement, "book_title")
      val _columnIndexOfBookImage: Int = getColumnIndexOrThrow(statement, "book_image")
      val _columnIndexOfBookHost: Int = getColumnIndexOrThrow(statement, "book_host")
      val _columnIndexOfBookPrice: Int = getColumnIndexOrThrow(statement, "book_price")
      val _columnIndexOfPosition: Int = getColumnIndexOrThrow(statement, "position")
      val _columnIndexOfChapterFreeStatus: Int = getColumnIndexOrThrow(statement, "chapter_free_status")
      val _columnIndexOfIsCard: Int = getColumnIndexOrThrow(statement, "is_card")
      val _columnIndexOfPage: Int = getColumnIndexOrThrow(statement, "page")
      // Integer columns are read as long and narrowed with toInt for the Int fields.
      return DBChapter(
          bookId = statement.getText(_columnIndexOfBookId),
          chapterId = statement.getText(_columnIndexOfChapterId),
          chapterTitle = statement.getText(_columnIndexOfChapterTitle),
          chapterUrl = statement.getText(_columnIndexOfChapterUrl),
          chapterSize = statement.getLong(_columnIndexOfChapterSize),
          chapterPrice = statement.getText(_columnIndexOfChapterPrice),
          size = statement.getLong(_columnIndexOfSize),
          completeSize = statement.getLong(_columnIndexOfCompleteSize),
          time = statement.getText(_columnIndexOfTime),
          state = statement.getLong(_columnIndexOfState).toInt(),
          bookTitle = statement.getText(_columnIndexOfBookTitle),
          bookImage = statement.getText(_columnIndexOfBookImage),
          bookHost = statement.getText(_columnIndexOfBookHost),
          bookPrice = statement.getText(_columnIndexOfBookPrice),
          position = statement.getLong(_columnIndexOfPosition).toInt(),
          chapterFreeStatus = statement.getLong(_columnIndexOfChapterFreeStatus).toInt(),
          isCard = statement.getLong(_columnIndexOfIsCard).toInt(),
          page = statement.getLong(_columnIndexOfPage).toInt())
    }
  }
}
