package ylts.listen.host.com.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ylts.listen.host.com.db.vo.DBChapter

/**
 * Rows are keyed by chapterId, so every insert with REPLACE overwrites any earlier download record
 * for the same chapter, including its state and progress. The tables and the finished state that
 * DBChapterDao_Impl uses are those of AppRoomDataBase_Impl and the UI (listen_db_chapter, state 4).
 */
@Dao
interface DBChapterDao {

    /**
     * 插入章节
     */
    @Insert(entity = DBChapter::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vo: DBChapter)

    /**
     * 根据状态查询
     */
    @Query("select * from BookDownloadStatus where state in(:list)")
    fun getDBChapterListByStatusLiveData(list: List<Int>): LiveData<List<DBChapter>>

    /**
     * 根据状态查询
     */
    @Query("select * from BookDownloadStatus where state in(:list)")
    suspend fun getDBChapterListByStatus(list: List<Int>): List<DBChapter>

    /**
     * 删除缓存任务
     */
    @Query("delete from BookDownloadStatus where chapterId = :chapterId")
    suspend fun delete(chapterId: String)

    /**
     * 根据bookId查询章节
     */
    @Query("select * from BookDownloadStatus where bookId = :bookId order by chapterId desc")
    suspend fun getDBChapterListByBookId(bookId: String): List<DBChapter>

    /**
     * 根据bookId查询已下载完成的章节
     */
    @Query("select * from BookDownloadStatus where bookId = :bookId and state = 20")
    suspend fun getDownloadCompleteChapterListByBookId(bookId: String): List<DBChapter>

    /**
     * 根据bookId查询已下载完成的章节（正序）
     */
    @Query("select * from BookDownloadStatus where bookId = :bookId and state = 20 order by chapterId asc")
    fun getDownloadCompleteChapterListByBookIdAscLiveData(bookId: String): LiveData<List<DBChapter>>

    /**
     * 根据bookId查询已下载完成的章节（倒序）
     */
    @Query("select * from BookDownloadStatus where bookId = :bookId and state = 20 order by chapterId desc")
    fun getDownloadCompleteChapterListByBookIdDescLiveData(bookId: String): LiveData<List<DBChapter>>

    /**
     * 根据bookId查询章节
     */
    @Query("select * from BookDownloadStatus where bookId = :bookId")
    fun getDBChapterListByBookIdLiveData(bookId: String): LiveData<List<DBChapter>>

    /**
     * 批量插入缓存任务
     */
    @Insert(entity = DBChapter::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun batchInsert(chapters: List<DBChapter>)

    /**
     * 根据bookId和状态删除缓存任务
     */
    @Query("delete from BookDownloadStatus where bookId = :bookId and state = :status")
    suspend fun deleteDownloadChapterByBookId(bookId: String, status: Int)

    /**
     * 根据bookId删除缓存任务
     */
    @Query("delete from BookDownloadStatus where bookId = :bookId")
    suspend fun deleteDownloadChapterByBookId(bookId: String)

    /**
     * 批量删除
     */
    @Query("delete from BookDownloadStatus where chapterId in (:chapterIds)")
    suspend fun batchDelete(chapterIds: List<String>)

    /**
     * 根据chapterId 查询当前缓存信息
     */
    @Query("select * from BookDownloadStatus where chapterId =:chapterId")
    suspend fun getDBChapterByChapterId(chapterId: String): DBChapter?

    @Query("select * from BookDownloadStatus order by bookId")
    fun getDownloadBookListLiveData(): LiveData<List<DBChapter>>

    /**
     * 下载中的数量 (waiting, downloading, paused)
     */
    @Query("select count(*) from BookDownloadStatus where state in (1, 2, 3)")
    fun getDownloadCount(): LiveData<Int>
}
