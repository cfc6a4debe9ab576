/*
 * Exercises the Room DAOs from DBModule on a new database per test instance. Listen history keeps
 * one row per chapter and lists the newest per book. Search history keeps one row per key, chapter
 * rows are replaced on re-insert and queried by state and book, and temp chapters read back as
 * DBChapter. LiveData queries go through await, which idles the main looper where Room delivers.
 */
package ylts.listen.host.com.db

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.db.vo.DBSearchHistory
import ylts.listen.host.com.db.vo.DBTempChapter

/** The database as DBModule builds it, on the tables AppRoomDataBase_Impl creates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRoomDataBaseTest {

    /**
     * DAOs come from the same DBModule provider methods the app uses.
     */
    private val module = DBModule()
    private val db = module.provideDb(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    /** Observes until Room delivers a value on the main looper. */
    private fun <T> LiveData<T>.await(): T {
        // Unit marks that nothing has arrived yet, so a delivered null, as the emptied history
        // gives below, still ends the wait.
        var result: Any? = Unit
        val observer = Observer<T> { result = it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        // Room posts LiveData values to the main looper, so it is idled each round; after 5 s the
        // loop stops with the Unit marker still held.
        while (result === Unit && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Removing the observer keeps observers from piling up across awaits.
        removeObserver(observer)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Only the book id, chapter id and time vary; the time gives each save its place in the
     * orderings checked below.
     */
    private fun history(bookId: String, chapterId: String, time: Long) =
        DBListenHistory(10, 100, bookId, chapterId, 1, "book$bookId", "chapter$chapterId", "host", "img", "url", time, 1)

    /**
     * state is what the download queries filter on; 4 marks a finished download.
     */
    private fun chapter(bookId: String, chapterId: String, state: Int) =
        DBChapter(bookId, chapterId, "t", "url", 100, "0", 0, 0, "2026", state, "book", "img", "host", "0", 1, 1, 0, 1)

    @Test
    fun listenHistory_latestPerBookAndBookshelf() = runBlocking {
        val dao = module.provideDBListenHistoryDao(db)
        // Times 1, 2, 3 make a2 the newest for A and overall.
        dao.savePlayHistory(history("A", "a1", 1))
        dao.savePlayHistory(history("B", "b1", 2))
        dao.savePlayHistory(history("A", "a2", 3))

        assertEquals("a2", dao.getLastListenHistoryByBookId("A")!!.chapterId)
        assertEquals("a2", dao.getListenHistory()!!.chapterId)
        // Whole-row equality shows every saved field reads back.
        assertEquals(history("B", "b1", 2), dao.getListenHistoryByChapterId("b1"))
        // one row per book, the book heard last first
        assertEquals(listOf("a2", "b1"), dao.getDBListenHistoryListLiveData().await().map { it.chapterId })

        // playing an older chapter again replaces its row and moves its book up
        dao.savePlayHistory(history("B", "b0", 4))
        // a1 at time 5 replaces its row from time 1, so A keeps a1 and a2, newest first, and rises
        // above B's b0 at 4.
        dao.savePlayHistory(history("A", "a1", 5))
        assertEquals(listOf("a1", "b0"), dao.getDBListenHistoryListLiveData().await().map { it.chapterId })
        assertEquals(listOf("a1", "a2"), dao.getListenHistoryListByBookIdLiveData("A").await().map { it.chapterId })

        // Only B's newest, b0, remains listed; b1 stays hidden behind it.
        dao.deleteListenHistoryByBookId("A")
        assertEquals(listOf("b0"), dao.getDBListenHistoryListLiveData().await().map { it.chapterId })
        dao.deleteAllListenHistory()
        // With no rows the single-row LiveData delivers null.
        assertNull(dao.getListenHistoryLiveData().await())
    }

    @Test
    fun searchHistory_oneRowPerKey_deleteOne_clearAll() = runBlocking {
        val dao = module.provideDBSearchHistoryDao(db)
        // called from the main thread, as SearchViewModel does
        dao.insert(DBSearchHistory(0, "a", 1))
        // Re-inserting a at time 3 leaves one a row carrying 3, listed after b at 2.
        dao.insert(DBSearchHistory(0, "b", 2))
        dao.insert(DBSearchHistory(0, "a", 3))

        val rows = dao.getSearchHistory().await()
        assertEquals(listOf("b" to 2L, "a" to 3L), rows.map { it.search to it.systemTime })

        // rows[0] is b, so only a remains.
        dao.delete(rows[0].id)
        assertEquals(listOf("a"), dao.getSearchHistory().await().map { it.search })
        dao.deleteAll()
        // Clearing gives an empty list, not null.
        assertEquals(emptyList<DBSearchHistory>(), dao.getSearchHistory().await())
    }

    @Test
    fun chapterDownloads_stateChangeAndQueries() = runBlocking {
        val dao = module.provideDBChapterDao(db)
        dao.insert(chapter("A", "1", 1))
        dao.batchInsert(listOf(chapter("A", "2", 2), chapter("B", "3", 4)))
        // the download of chapter 1 completes
        dao.insert(chapter("A", "1", 4))

        // Chapter 1 now has state 4, as chapter 3 did, so only chapter 2 is in states 1–3.
        assertEquals(listOf("2"), dao.getDBChapterListByStatus(listOf(1, 2, 3)).map { it.chapterId })
        assertEquals(listOf("2"), dao.getDBChapterListByStatusLiveData(listOf(1, 2, 3)).await().map { it.chapterId })
        // Expected 1, matching the single chapter outside state 4.
        assertEquals(1, dao.getDownloadCount().await())
        assertEquals(listOf("1"), dao.getDownloadCompleteChapterListByBookId("A").map { it.chapterId })
        assertEquals(chapter("A", "1", 4), dao.getDBChapterByChapterId("1"))
        // Both of A's chapters, 2 before 1.
        assertEquals(listOf("2", "1"), dao.getDBChapterListByBookId("A").map { it.chapterId })
        assertEquals(listOf("A", "B"), dao.getDownloadBookListLiveData().await().map { it.bookId })

        // Takes chapter ids; both of A's rows go.
        dao.batchDelete(listOf("1", "2"))
        assertNull(dao.getDBChapterByChapterId("1"))
        // Removes B's state-4 rows, its only chapter.
        dao.deleteDownloadChapterByBookId("B", 4)
        assertEquals(emptyList<DBChapter>(), dao.getDBChapterListByBookIdLiveData("B").await())
    }

    @Test
    fun tempChapters_insertAllReadDelete() = runBlocking {
        val dao = module.provideDBTempChapterDao(db)
        // Copies each DBChapter field by field into a DBTempChapter, B inserted before A.
        val rows = listOf(chapter("B", "3", 1), chapter("A", "1", 1)).map {
            with(it) {
                DBTempChapter(bookId, chapterId, chapterTitle, chapterUrl, chapterSize, chapterPrice, size, completeSize,
                    time, state, bookTitle, bookImage, bookHost, bookPrice, position, chapterFreeStatus, isCard, page)
            }
        }
        dao.insertAllDownloadTempChapter(rows)
        // Equal to the originals, so every field survives, and A reads back before B.
        assertEquals(listOf(chapter("A", "1", 1), chapter("B", "3", 1)), dao.getDownloadTempDBChapter())
        dao.deleteAll()
        assertEquals(emptyList<DBChapter>(), dao.getDownloadTempDBChapter())
    }
}
