/*
 * Room generates this DAO over the listen_book_chapter table, which holds downloaded chapter rows
 * grouped by book_id. Every method is suspend, so it must be called from a coroutine.
 */
package com.caltanix.caltanix.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.caltanix.caltanix.db.vo.DBBookChapter

@Dao
interface DBBookChapterDao {

    /**
     * If an inserted chapter clashes with an existing row on a key, the old row is deleted and the
     * new one is written, so saving a chapter again overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vo: DBBookChapter)

    @Query("delete from listen_book_chapter where chapter_id=:chapterId")
    suspend fun delete(chapterId: Int)

    /**
     * Lists each book that has at least one chapter row exactly once, in ascending order. An empty
     * table gives an empty list.
     */
    @Query("select distinct book_id from listen_book_chapter order by book_id asc")
    suspend fun getDownloadBookIds(): List<Int>

    @Query("select * from listen_book_chapter where book_id=:bookId  order by book_id, id asc")
    suspend fun getDownloadedBookChapterList(bookId: Int): List<DBBookChapter>

    @Query("select * from listen_book_chapter where book_id = :bookId  order by chapter_id asc")
    suspend fun getDownloadChapterListByBookIdAsc(bookId: Int): List<DBBookChapter>?

    @Query("select * from listen_book_chapter where book_id = :bookId  order by chapter_id desc")
    suspend fun getDownloadChapterListByBookIdDesc(bookId: Int): List<DBBookChapter>?

    @Query("delete from listen_book_chapter where book_id=:bookId")
    suspend fun deleteDownloadListByBookId(bookId: Int)

    @Query("select * from listen_book_chapter where book_id=:bookId order by book_id, id asc")
    suspend fun getDownloadChapterByBookId(bookId: Int): List<DBBookChapter>

    /**
     * When several rows share a chapter_id, Room returns the first one after sorting. It returns
     * null when there is no match.
     */
    @Query("select * from listen_book_chapter where chapter_id=:chapterId order by book_id, id asc")
    suspend fun getDownloadChapterByChapterId(chapterId: Int): DBBookChapter?
}
