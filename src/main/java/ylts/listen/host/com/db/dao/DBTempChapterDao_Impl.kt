/*
 * Manages listen_db_temp_chapter, a staging table holding chapters that the download service picks
 * up in bulk. insertAllDownloadTempChapter writes a batch, getDownloadTempDBChapter reads the
 * staged rows back as DBChapter values through DBChapterDao_Impl's converter (both tables share
 * one column layout), and deleteAll clears the stage. DownLoadService reads and then deletes the
 * staged rows inside one queued task.
 */
package ylts.listen.host.com.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBTempChapter

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DBTempChapterDao_Impl(
  __db: RoomDatabase,
) : DBTempChapterDao {
  private val __db: RoomDatabase

  /**
   * Its column list and bind order are identical to those of the listen_db_chapter adapter.
   */
  private val __insertAdapterOfDBTempChapter: EntityInsertAdapter<DBTempChapter>
  init {
    this.__db = __db
    this.__insertAdapterOfDBTempChapter = object : EntityInsertAdapter<DBTempChapter>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `listen_db_temp_chapter` (`book_id`,`chapter_id`,`chapter_title`,`chapter_url`,`chapter_size`,`chapter_price`,`size`,`complete_size`,`time`,`state`,`book_title`,`book_image`,`book_host`,`book_price`,`position`,`chapter_free_status`,`is_card`,`page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DBTempChapter) {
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

  /**
   * All rows are written in one transaction; REPLACE overwrites a staged row that shares a key
   * with a new one.
   */
  public override suspend fun insertAllDownloadTempChapter(list: List<DBTempChapter>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDBTempChapter.insert(_connection, list)
  }

  public override suspend fun getDownloadTempDBChapter(): List<DBChapter> {
    // Returns only rows whose size is 0, sorted by book_id; rows with any other size are skipped
    // here but are still cleared by deleteAll.
    val _sql: String = "SELECT * FROM listen_db_temp_chapter WHERE size = ? ORDER BY book_id"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, 0L)
        val _result: MutableList<DBChapter> = mutableListOf()
        while (_stmt.step()) {
          // Reuses the chapter converter, which resolves columns by name, so it is the column
          // names that the two tables must share.
          _result.add(DBChapterDao_Impl.__entityStatementConverter_DBChapter(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every staged row, whatever its size.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM listen_db_temp_chapter"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
