/*
 * Drives DownLoadService under Robolectric by sending it start intents with an "MSG" code, and for
 * single chapters a "vo" DBChapter extra. It then polls the chapter table until each chapter
 * reaches the expected state: 4 when finished, 2 while downloading, 1 while waiting, 3 when paused
 * or failed, and null once the row is removed. Batch commands first copy their chapters into the
 * temp chapter table through sendQueued, then send the code. Files are looked up as the MD5 of the
 * chapter id plus ".yl" under AppData.FILE_PATH, so that path must be set before the first
 * download.
 */
package ylts.listen.host.com.download

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import apistub.ApiStubServer
import com.caltanix.caltanix.util.UtilMD5Encryption
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ylts.listen.host.com.base.util.UtilAES
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBTempChapter
import ylts.listen.host.com.player.ServiceTestApp

/** DownLoadService driven by the MSG intents the chapter list and the download screens send. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceTestApp::class)
class DownLoadServiceTest {

    private val server = ApiStubServer().start(0)
    /**
     * Started only inside the test, after a throttled response is queued, so that one batch
     * chapter stays in flight while the assertions run.
     */
    private val slow = MockWebServer()
    private val app = RuntimeEnvironment.getApplication() as ServiceTestApp
    private val dao = app.db.dbChapterDao()
    /**
     * Created once per test instance; every send() reuses this controller with a new intent.
     */
    private val service = Robolectric.buildService(DownLoadService::class.java).create()

    @After
    fun stop() {
        server.stop()
        slow.shutdown()
    }

    /**
     * Every test chapter belongs to book "104" with size 16044 and state 0; only the id and the
     * URL vary, and 16044 is the decrypted length asserted later.
     */
    private fun chapter(chapterId: String, url: String) =
        DBChapter("104", chapterId, "第1集", url, 16044, "0", 0, 0, "2026", 0, "山城旧事", "img", "host", "0", 1, 1, 0, 1)

    private fun send(msg: Int, vo: DBChapter? = null) {
        val intent = Intent(app, DownLoadService::class.java).putExtra("MSG", msg)
        vo?.let { intent.putExtra("vo", it) }
        // The code doubles as the start id; the flags are 0.
        service.withIntent(intent).startCommand(0, msg)
    }

    /**
     * Null when the row is absent, which is how a cancelled chapter is detected.
     */
    private fun state(chapterId: String) = runBlocking { dao.getDBChapterByChapterId(chapterId)?.state }

    private fun file(chapterId: String) = File(AppData.FILE_PATH, UtilMD5Encryption.getMd5Value(chapterId) + ".yl")

    /**
     * Polls for up to a minute of real time, moving the main looper on 10 ms and sleeping 10 ms
     * each step so that download threads get a turn; the final assert fails the test if the
     * condition never held.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /** BatchSelectDownloadActivity / BatchDownloadActivity: rows go to the temp table first, then the MSG. */
    private fun sendQueued(msg: Int, chapters: List<DBChapter>) {
        runBlocking {
            // Each temp row copies every DBChapter field in order, so the service reads the same
            // chapters the test later looks up by id.
            app.db.dbTempChapterDao().insertAllDownloadTempChapter(chapters.map {
                DBTempChapter(it.bookId, it.chapterId, it.chapterTitle, it.chapterUrl, it.chapterSize, it.chapterPrice, it.size,
                    it.completeSize, it.time, it.state, it.bookTitle, it.bookImage, it.bookHost, it.bookPrice, it.position,
                    it.chapterFreeStatus, it.isCard, it.page)
            })
        }
        send(msg)
    }

    @Test
    fun downloads_completeEncryptedAndPauseOrCancelAll() {
        // Set before the first send so that the service and file() agree on the directory.
        AppData.FILE_PATH = app.filesDir.path
        // the chapter list's download button: one chapter (MSG 1) ends as a finished, encrypted file
        send(1, chapter("1040001", server.baseUrl() + "/audio/1040001.wav"))
        awaitUntil { state("1040001") == 4 }
        assertEquals(listOf("1040001"), runBlocking { dao.getDownloadCompleteChapterListByBookId("104") }.map { it.chapterId })
        // Decrypting with UtilAES's cipher yields the full 16044-byte WAV, so the file on disk is
        // its ciphertext.
        val plain = CipherInputStream(file("1040001").inputStream(), UtilAES.initAESCipher(Cipher.DECRYPT_MODE)).use { it.readBytes() }
        assertEquals(16044, plain.size)
        assertEquals("RIFF", String(plain, 0, 4))
        // The raw bytes do not begin with the WAV header, which shows the file is stored
        // encrypted.
        assertFalse(String(file("1040001").readBytes(), 0, 4) == "RIFF")

        // a batch (MSG 5): the first downloads (slowly), the others wait
        slow.enqueue(MockResponse().setBody(Buffer().write(ByteArray(100_000))).throttleBody(2048, 1, TimeUnit.SECONDS))
        slow.start()
        val batch = listOf(
            chapter("1040002", slow.url("/a.wav").toString()),
            chapter("1040003", server.baseUrl() + "/audio/1040003.wav"),
            chapter("1040004", server.baseUrl() + "/audio/1040004.wav")
        )
        sendQueued(5, batch)
        awaitUntil { state("1040002") == 2 && state("1040003") == 1 && state("1040004") == 1 }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // A single notification counts all three queued chapters.
        assertEquals("3个章节音频在下载", shadowOf(notifications.single()).contentTitle)

        // BatchDownloadActivity's 全部暂停 (MSG 6), then 全部取消 (MSG 4)
        send(6)
        awaitUntil { batch.all { state(it.chapterId) == 3 } }
        // Cancel-all takes its rows from the temp table again, this time in their paused state 3.
        sendQueued(4, batch.map { it.copy(state = 3) })
        awaitUntil { batch.all { state(it.chapterId) == null } }
        // No row is left waiting, downloading or paused, and the partial file of the in-flight
        // chapter is gone.
        assertTrue(runBlocking { dao.getDBChapterListByStatus(listOf(1, 2, 3)) }.isEmpty())
        assertFalse(file("1040002").exists())
        // The chapter finished earlier survives cancel-all.
        assertEquals(4, state("1040001"))

        // a chapter the server answers with 404 fails: no file, not finished
        send(1, chapter("1040009", server.baseUrl() + "/missing.wav"))
        // A 404 leaves the chapter in state 3 rather than 4, and no file is kept.
        awaitUntil { state("1040009") == 3 }
        assertFalse(file("1040009").exists())
    }
}
