/*
 * Calls MusicRepository's suspend getNextChapter against a MockWebServer and a database from the
 * real DBModule. It checks that a non-zero status comes back as an ordinary result with its
 * message rather than an exception. It also checks that the chapter id and uid are sent as query
 * parameters on /v4/api/getNextChapter. tearDown closes the database and clears "api.base".
 */
package ylts.listen.host.com.repository

import android.app.Application
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ylts.listen.host.com.api.apiService
import ylts.listen.host.com.api.useAsApiBase
import ylts.listen.host.com.db.DBModule

/** The suspend endpoints stay with Retrofit beside the LiveData adapter; a status other than 0 comes back as is. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicRepositoryTest {

    private val server = MockWebServer().apply { useAsApiBase() }
    /**
     * Built from the real DBModule on the default Application; only the DAOs are needed, since the
     * test reads no rows.
     */
    private val db = DBModule().provideDb(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        db.close()
        System.clearProperty("api.base")
        server.shutdown()
    }

    @Test
    fun nextChapterPastTheEndIsAStatusNotAnException() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"status":1,"message":"已经是最后一集","data":null}"""))
        val repository = MusicRepository(apiService(), db.dbChapterDao(), db.dbListenHistoryDao())

        // Status 1 with null data still returns normally, so the caller inspects status instead of
        // catching.
        val result = repository.getNextChapter("101", "1010009", "10001")

        assertEquals(1, result.status)
        assertEquals("已经是最后一集", result.message)
        val request = server.takeRequest().requestUrl!!
        assertEquals("/v4/api/getNextChapter", request.encodedPath)
        assertEquals("1010009", request.queryParameter("chapterId"))
        assertEquals("10001", request.queryParameter("uid"))
    }
}
