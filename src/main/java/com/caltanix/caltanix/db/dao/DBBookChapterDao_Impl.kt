/*
 * Stores and reads audiobook chapter rows in the SQLite table listen_book_chapter, converting each
 * row to and from a DBBookChapter. Every method hands its work to Room's performSuspending. Reads
 * pass (db, true, false), meaning read-only with no transaction. Writes pass (db, false, true), so
 * each insert or delete runs in its own write transaction. Each read follows the same steps:
 * prepare the SQL, bind the single argument at index 1, look up column indexes by name, step
 * through the rows to build entities, then close the statement in a finally block. No state is
 * shared between calls except the database and the insert adapter built once in init.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.caltanix.caltanix.db.vo.DBBookChapter
import kotlin.reflect.KClass

/**
 * Room implementation of DBBookChapterDao, holding only the database handle and one prebuilt
 * insert adapter. Every query method builds its own statement per call. Inserts go through
 * insertAdapterOfDBBookChapter. Reads and deletes write their SQL inline, and all of them target
 * listen_book_chapter.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "LineLength", "UNCHECKED_CAST")
public class DBBookChapterDao_Impl(
  db: RoomDatabase,
) : DBBookChapterDao {
  /**
   * Database passed to every performSuspending call, which supplies the connection each block runs
   * on.
   */
  private val db: RoomDatabase

  /**
   * Built once in init and reused by every insert, so the INSERT text and the binding logic are
   * defined in a single place.
   */
  private val insertAdapterOfDBBookChapter: EntityInsertAdapter<DBBookChapter>

  /**
   * Both fields are assigned here rather than at declaration, so the adapter's object expression
   * can be created after db is set.
   */
  init {
    this.db = db
    // Anonymous adapter. Room calls createQuery for the SQL, then calls bind for each entity
    // before executing the statement.
    this.insertAdapterOfDBBookChapter = object : EntityInsertAdapter<DBBookChapter>() {
      // INSERT OR REPLACE means that if the new row clashes with an existing row on a primary or
      // unique key, SQLite deletes the old row and inserts this one instead of failing. The
      // fourteen column names must stay in the same order as the indexes used in bind.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `listen_book_chapter` (`book_id`,`chapter_id`,`chapter_title`,`chapter_url`,`chapter_size`,`chapter_price`,`size`,`complete_size`,`time`,`state`,`position`,`chapter_free_status`,`is_card`,`chapter_url_r2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based, and each index matches the column at that position in
      // createQuery. For example, index 6 is chapter_price and index 14 is chapter_url_r2. Int
      // fields are widened with toLong because SQLiteStatement only binds 64-bit integers.
      protected override fun bind(statement: SQLiteStatement, entity: DBBookChapter) {
        statement.bindLong(1, entity.bookId.toLong())
        statement.bindLong(2, entity.chapterId.toLong())
        // chapterTitle is bound without a null check, so this column always receives text.
        statement.bindText(3, entity.chapterTitle)
        // chapterUrl is nullable, so a null value is stored as SQL NULL. The readers check isNull
        // on this column before calling getText.
        val _tmpChapterUrl: String? = entity.chapterUrl
        if (_tmpChapterUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpChapterUrl)
        }
        statement.bindLong(5, entity.chapterSize.toLong())
        // chapterPrice is bound as text, not as a number, and the readers read it back with
        // getText.
        statement.bindText(6, entity.chapterPrice)
        statement.bindLong(7, entity.size.toLong())
        statement.bindLong(8, entity.completeSize.toLong())
        statement.bindLong(9, entity.time.toLong())
        statement.bindLong(10, entity.state.toLong())
        statement.bindLong(11, entity.position.toLong())
        statement.bindLong(12, entity.chapterFreeStatus.toLong())
        // isCard is an Int on the entity and is stored as an integer here. It is read back the
        // same way with getLong().toInt().
        statement.bindLong(13, entity.isCard.toLong())
        // Same null handling as chapterUrl. Position 14 is the last placeholder in the VALUES
        // list.
        val _tmpChapterUrlR2: String? = entity.chapterUrlR2
        if (_tmpChapterUrlR2 == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpChapterUrlR2)
        }
      }
    }
  }

  /**
   * Writes one entity through the shared adapter inside a write transaction. Because of OR
   * REPLACE, inserting an entity whose key already exists overwrites the stored row rather than
   * throwing.
   */
  public override suspend fun insert(vo: DBBookChapter): Unit = performSuspending(db, false, true) {
      _connection ->
    insertAdapterOfDBBookChapter.insert(_connection, vo)
  }

  /**
   * Returns every row for one book, in whatever order SQLite produces, because the query has no
   * ORDER BY. Callers needing a stable order should use the Asc or Desc variants. A book with no
   * rows gives an empty list.
   */
  public override suspend fun getDownloadChapterByBookId(bookId: Int): List<DBBookChapter> {
    val _sql: String = "SELECT * FROM listen_book_chapter WHERE book_id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only placeholder is bookId. It is bound before stepping, since an unbound parameter
        // would be treated as NULL and would match no rows.
        _stmt.bindLong(_argIndex, bookId.toLong())
        // Indexes are resolved by name after prepare, so the SELECT * column order does not
        // matter. A missing column throws here, before any row is read.
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfChapterSize: Int = getColumnIndexOrThrow(_stmt, "chapter_size")
        val _columnIndexOfChapterPrice: Int = getColumnIndexOrThrow(_stmt, "chapter_price")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfCompleteSize: Int = getColumnIndexOrThrow(_stmt, "complete_size")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfChapterFreeStatus: Int = getColumnIndexOrThrow(_stmt, "chapter_free_status")
        val _columnIndexOfIsCard: Int = getColumnIndexOrThrow(_stmt, "is_card")
        val _columnIndexOfChapterUrlR2: Int = getColumnIndexOrThrow(_stmt, "chapter_url_r2")
        val _result: MutableList<DBBookChapter> = mutableListOf()
        // step returns true while a row is available and false once the result is exhausted, so
        // the loop runs once per matching row.
        while (_stmt.step()) {
          val _item: DBBookChapter
          val _tmpBookId: Int
          // Integer columns are read as Long and narrowed with toInt, which keeps only the low 32
          // bits. For example, a stored 4294967297 would come back as 1.
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpChapterTitle: String
          // No isNull check here, so this column is expected to hold text for every row written
          // through bind, which always binds a non-null title.
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String?
          if (_stmt.isNull(_columnIndexOfChapterUrl)) {
            _tmpChapterUrl = null
          } else {
            _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          }
          // chapterSize, size, completeSize and time stay Long and are not narrowed, unlike the
          // Int fields around them.
          val _tmpChapterSize: Long
          _tmpChapterSize = _stmt.getLong(_columnIndexOfChapterSize)
          val _tmpChapterPrice: String
          _tmpChapterPrice = _stmt.getText(_columnIndexOfChapterPrice)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpCompleteSize: Long
          _tmpCompleteSize = _stmt.getLong(_columnIndexOfCompleteSize)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpChapterFreeStatus: Int
          _tmpChapterFreeStatus = _stmt.getLong(_columnIndexOfChapterFreeStatus).toInt()
          val _tmpIsCard: Int
          _tmpIsCard = _stmt.getLong(_columnIndexOfIsCard).toInt()
          val _tmpChapterUrlR2: String?
          if (_stmt.isNull(_columnIndexOfChapterUrlR2)) {
            _tmpChapterUrlR2 = null
          } else {
            _tmpChapterUrlR2 = _stmt.getText(_columnIndexOfChapterUrlR2)
          }
          // Arguments are positional and must follow DBBookChapter's constructor order, which
          // matches the bind order in the adapter.
          _item =
              DBBookChapter(_tmpBookId,_tmpChapterId,_tmpChapterTitle,_tmpChapterUrl,_tmpChapterSize,_tmpChapterPrice,_tmpSize,_tmpCompleteSize,_tmpTime,_tmpState,_tmpPosition,_tmpChapterFreeStatus,_tmpIsCard,_tmpChapterUrlR2)
          _result.add(_item)
        }
        // Returned as the lambda's value, so performSuspending yields this list, or an empty list
        // if no row matched.
        _result
      } finally {
        // Runs on both normal return and exception, so the prepared statement is released even if
        // a column lookup throws.
        _stmt.close()
      }
    }
  }

  /**
   * Lists the ids of books that have at least one row with state 4. The same state value defines
   * downloaded chapters in getDownloadedBookChapterList.
   */
  public override suspend fun getDownloadBookIds(): List<Int> {
    // GROUP BY collapses duplicates so each book id appears once. BOOK_ID resolves to book_id
    // because SQLite identifiers are case-insensitive. For example, rows (book 7, state 4), (book
    // 7, state 4) and (book 9, state 2) yield [7].
    val _sql: String = "SELECT book_id FROM listen_book_chapter WHERE state = 4 GROUP BY BOOK_ID"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item: Int
          // Column 0 is read directly instead of by name, since only book_id is selected.
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one row by chapter_id, returning null when nothing matches. If several rows share the
   * chapter id, only the first one SQLite returns is mapped and the rest are ignored.
   */
  public override suspend fun getDownloadChapterByChapterId(chapterId: Int): DBBookChapter? {
    val _sql: String = "SELECT * FROM listen_book_chapter WHERE chapter_id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, chapterId.toLong())
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfChapterSize: Int = getColumnIndexOrThrow(_stmt, "chapter_size")
        val _columnIndexOfChapterPrice: Int = getColumnIndexOrThrow(_stmt, "chapter_price")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfCompleteSize: Int = getColumnIndexOrThrow(_stmt, "complete_size")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfChapterFreeStatus: Int = getColumnIndexOrThrow(_stmt, "chapter_free_status")
        val _columnIndexOfIsCard: Int = getColumnIndexOrThrow(_stmt, "is_card")
        val _columnIndexOfChapterUrlR2: Int = getColumnIndexOrThrow(_stmt, "chapter_url_r2")
        val _result: DBBookChapter?
        if (_stmt.step()) {
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String?
          if (_stmt.isNull(_columnIndexOfChapterUrl)) {
            _tmpChapterUrl = null
          } else {
            _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          }
          val _tmpChapterSize: Long
          _tmpChapterSize = _stmt.getLong(_columnIndexOfChapterSize)
          val _tmpChapterPrice: String
          _tmpChapterPrice = _stmt.getText(_columnIndexOfChapterPrice)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpCompleteSize: Long
          _tmpCompleteSize = _stmt.getLong(_columnIndexOfCompleteSize)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpChapterFreeStatus: Int
          _tmpChapterFreeStatus = _stmt.getLong(_columnIndexOfChapterFreeStatus).toInt()
          val _tmpIsCard: Int
          _tmpIsCard = _stmt.getLong(_columnIndexOfIsCard).toInt()
          val _tmpChapterUrlR2: String?
          if (_stmt.isNull(_columnIndexOfChapterUrlR2)) {
            _tmpChapterUrlR2 = null
          } else {
            _tmpChapterUrlR2 = _stmt.getText(_columnIndexOfChapterUrlR2)
          }
          _result =
              DBBookChapter(_tmpBookId,_tmpChapterId,_tmpChapterTitle,_tmpChapterUrl,_tmpChapterSize,_tmpChapterPrice,_tmpSize,_tmpCompleteSize,_tmpTime,_tmpState,_tmpPosition,_tmpChapterFreeStatus,_tmpIsCard,_tmpChapterUrlR2)
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as getDownloadChapterByBookId, but sorted by position, with chapter_id breaking
   * ties. For example, rows (position 2, id 5), (1, 9) and (1, 3) come back as ids 3, 9, 5.
   */
  public override suspend fun getDownloadChapterListByBookIdAsc(bookId: Int): List<DBBookChapter> {
    // The chapter_id tie-breaker makes the order repeatable when several chapters share a
    // position.
    val _sql: String = "SELECT * FROM listen_book_chapter WHERE book_id = ? ORDER BY position ASC, chapter_id ASC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfChapterSize: Int = getColumnIndexOrThrow(_stmt, "chapter_size")
        val _columnIndexOfChapterPrice: Int = getColumnIndexOrThrow(_stmt, "chapter_price")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfCompleteSize: Int = getColumnIndexOrThrow(_stmt, "complete_size")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfChapterFreeStatus: Int = getColumnIndexOrThrow(_stmt, "chapter_free_status")
        val _columnIndexOfIsCard: Int = getColumnIndexOrThrow(_stmt, "is_card")
        val _columnIndexOfChapterUrlR2: Int = getColumnIndexOrThrow(_stmt, "chapter_url_r2")
        val _result: MutableList<DBBookChapter> = mutableListOf()
        while (_stmt.step()) {
          val _item: DBBookChapter
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String?
          if (_stmt.isNull(_columnIndexOfChapterUrl)) {
            _tmpChapterUrl = null
          } else {
            _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          }
          val _tmpChapterSize: Long
          _tmpChapterSize = _stmt.getLong(_columnIndexOfChapterSize)
          val _tmpChapterPrice: String
          _tmpChapterPrice = _stmt.getText(_columnIndexOfChapterPrice)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpCompleteSize: Long
          _tmpCompleteSize = _stmt.getLong(_columnIndexOfCompleteSize)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpChapterFreeStatus: Int
          _tmpChapterFreeStatus = _stmt.getLong(_columnIndexOfChapterFreeStatus).toInt()
          val _tmpIsCard: Int
          _tmpIsCard = _stmt.getLong(_columnIndexOfIsCard).toInt()
          val _tmpChapterUrlR2: String?
          if (_stmt.isNull(_columnIndexOfChapterUrlR2)) {
            _tmpChapterUrlR2 = null
          } else {
            _tmpChapterUrlR2 = _stmt.getText(_columnIndexOfChapterUrlR2)
          }
          _item =
              DBBookChapter(_tmpBookId,_tmpChapterId,_tmpChapterTitle,_tmpChapterUrl,_tmpChapterSize,_tmpChapterPrice,_tmpSize,_tmpCompleteSize,_tmpTime,_tmpState,_tmpPosition,_tmpChapterFreeStatus,_tmpIsCard,_tmpChapterUrlR2)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exact reverse of the Asc query, with both keys descending. The rows (2, 5), (1, 9) and (1, 3)
   * come back as ids 5, 9, 3.
   */
  public override suspend fun getDownloadChapterListByBookIdDesc(bookId: Int): List<DBBookChapter> {
    val _sql: String = "SELECT * FROM listen_book_chapter WHERE book_id = ? ORDER BY position DESC, chapter_id DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfChapterSize: Int = getColumnIndexOrThrow(_stmt, "chapter_size")
        val _columnIndexOfChapterPrice: Int = getColumnIndexOrThrow(_stmt, "chapter_price")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfCompleteSize: Int = getColumnIndexOrThrow(_stmt, "complete_size")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfChapterFreeStatus: Int = getColumnIndexOrThrow(_stmt, "chapter_free_status")
        val _columnIndexOfIsCard: Int = getColumnIndexOrThrow(_stmt, "is_card")
        val _columnIndexOfChapterUrlR2: Int = getColumnIndexOrThrow(_stmt, "chapter_url_r2")
        val _result: MutableList<DBBookChapter> = mutableListOf()
        while (_stmt.step()) {
          val _item: DBBookChapter
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String?
          if (_stmt.isNull(_columnIndexOfChapterUrl)) {
            _tmpChapterUrl = null
          } else {
            _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          }
          val _tmpChapterSize: Long
          _tmpChapterSize = _stmt.getLong(_columnIndexOfChapterSize)
          val _tmpChapterPrice: String
          _tmpChapterPrice = _stmt.getText(_columnIndexOfChapterPrice)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpCompleteSize: Long
          _tmpCompleteSize = _stmt.getLong(_columnIndexOfCompleteSize)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpChapterFreeStatus: Int
          _tmpChapterFreeStatus = _stmt.getLong(_columnIndexOfChapterFreeStatus).toInt()
          val _tmpIsCard: Int
          _tmpIsCard = _stmt.getLong(_columnIndexOfIsCard).toInt()
          val _tmpChapterUrlR2: String?
          if (_stmt.isNull(_columnIndexOfChapterUrlR2)) {
            _tmpChapterUrlR2 = null
          } else {
            _tmpChapterUrlR2 = _stmt.getText(_columnIndexOfChapterUrlR2)
          }
          _item =
              DBBookChapter(_tmpBookId,_tmpChapterId,_tmpChapterTitle,_tmpChapterUrl,_tmpChapterSize,_tmpChapterPrice,_tmpSize,_tmpCompleteSize,_tmpTime,_tmpState,_tmpPosition,_tmpChapterFreeStatus,_tmpIsCard,_tmpChapterUrlR2)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only one book's rows whose state is 4, unordered, using the same state filter as
   * getDownloadBookIds. A book with no such rows gives an empty list.
   */
  public override suspend fun getDownloadedBookChapterList(bookId: Int): List<DBBookChapter> {
    // Both conditions must hold, so rows of the book in any other state are skipped.
    val _sql: String = "SELECT * FROM listen_book_chapter WHERE state = 4 AND book_id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, bookId.toLong())
        val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "book_id")
        val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapter_id")
        val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapter_title")
        val _columnIndexOfChapterUrl: Int = getColumnIndexOrThrow(_stmt, "chapter_url")
        val _columnIndexOfChapterSize: Int = getColumnIndexOrThrow(_stmt, "chapter_size")
        val _columnIndexOfChapterPrice: Int = getColumnIndexOrThrow(_stmt, "chapter_price")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfCompleteSize: Int = getColumnIndexOrThrow(_stmt, "complete_size")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfChapterFreeStatus: Int = getColumnIndexOrThrow(_stmt, "chapter_free_status")
        val _columnIndexOfIsCard: Int = getColumnIndexOrThrow(_stmt, "is_card")
        val _columnIndexOfChapterUrlR2: Int = getColumnIndexOrThrow(_stmt, "chapter_url_r2")
        val _result: MutableList<DBBookChapter> = mutableListOf()
        while (_stmt.step()) {
          val _item: DBBookChapter
          val _tmpBookId: Int
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
          val _tmpChapterId: Int
          _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
          val _tmpChapterTitle: String
          _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
          val _tmpChapterUrl: String?
          if (_stmt.isNull(_columnIndexOfChapterUrl)) {
            _tmpChapterUrl = null
          } else {
            _tmpChapterUrl = _stmt.getText(_columnIndexOfChapterUrl)
          }
          val _tmpChapterSize: Long
          _tmpChapterSize = _stmt.getLong(_columnIndexOfChapterSize)
          val _tmpChapterPrice: String
          _tmpChapterPrice = _stmt.getText(_columnIndexOfChapterPrice)
          val _tmpSize: Long
          _tmpSize = _stmt.getLong(_columnIndexOfSize)
          val _tmpCompleteSize: Long
          _tmpCompleteSize = _stmt.getLong(_columnIndexOfCompleteSize)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          val _tmpChapterFreeStatus: Int
          _tmpChapterFreeStatus = _stmt.getLong(_columnIndexOfChapterFreeStatus).toInt()
          val _tmpIsCard: Int
          _tmpIsCard = _stmt.getLong(_columnIndexOfIsCard).toInt()
          val _tmpChapterUrlR2: String?
          if (_stmt.isNull(_columnIndexOfChapterUrlR2)) {
            _tmpChapterUrlR2 = null
          } else {
            _tmpChapterUrlR2 = _stmt.getText(_columnIndexOfChapterUrlR2)
          }
          _item =
              DBBookChapter(_tmpBookId,_tmpChapterId,_tmpChapterTitle,_tmpChapterUrl,_tmpChapterSize,_tmpChapterPrice,_tmpSize,_tmpCompleteSize,_tmpTime,_tmpState,_tmpPosition,_tmpChapterFreeStatus,_tmpIsCard,_tmpChapterUrlR2)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row with this chapter_id inside a write transaction. If no row matches, it does
   * nothing and does not fail.
   */
  public override suspend fun delete(chapterId: Int): Unit = performSuspending(db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM listen_book_chapter WHERE chapter_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, chapterId.toLong())
      // A DELETE yields no rows, so a single step executes it and the Boolean result is discarded.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes all rows for one book in a single statement, so the whole removal happens within one
   * write transaction.
   */
  public override suspend fun deleteDownloadListByBookId(bookId: Int): Unit =
      performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM listen_book_chapter WHERE book_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, bookId.toLong())
      // One step runs the DELETE for all matching rows at once.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Room calls getRequiredConverters to learn which type converters this DAO needs. The list is
   * empty because every column maps directly to Int, Long or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
