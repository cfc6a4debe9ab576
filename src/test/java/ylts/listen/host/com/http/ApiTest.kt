/*
 * Checks that the Retrofit client from UtilRetrofit sends the chapter query map as URL parameters
 * on /v4/api/chapter. It also checks that the client parses the JSON page into the result's
 * status, page number and chapter list. useAsApiBase points the client at a MockWebServer, and
 * tearDown clears "api.base" so that later tests do not keep the shut-down server's address.
 */
package ylts.listen.host.com.http

import android.app.Application
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ylts.listen.host.com.api.useAsApiBase
import ylts.listen.host.com.base.util.UtilRetrofit

/** The RxJava endpoints through UtilRetrofit, at the same base URL as ApiService. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiTest {

    /**
     * Registered as the API base when the test instance is built, before UtilRetrofit creates its
     * client in the test.
     */
    private val server = MockWebServer().apply { useAsApiBase() }

    @After
    fun tearDown() {
        System.clearProperty("api.base")
        server.shutdown()
    }

    @Test
    fun chapterPageArrivesAsBaseResult() {
        server.enqueue(MockResponse().setBody(
            """{"status":0,"message":"","data":{"pageNo":2,"pageSize":50,"count":51,"list":[{"bookId":"7",
               "chapterId":"c51","chapterTitle":"第51集","chapterUrl":"","chapterSize":0,"chapterPrice":"10","size":0,
               "completeSize":0,"time":"","state":0,"bookTitle":"书","bookImage":"","bookHost":"","bookPrice":"100",
               "position":51,"chapterFreeStatus":0,"isCard":0,"page":2}]}}"""
        ))

        // blockingFirst waits on the RxJava observable for its first emission, so the assertions
        // run after the response is parsed.
        val result = UtilRetrofit.getInstance().create(Api::class.java)
            .chapter(mapOf("bookId" to "7", "page" to "2", "size" to "50"))
            .blockingFirst()

        assertEquals(0, result.status)
        assertEquals(2, result.data.pageNo)
        assertEquals("c51", result.data.list[0].chapterId)
        // takeRequest returns the request the server recorded, which is used to check the path and
        // the query built from the map.
        val request = server.takeRequest().requestUrl!!
        assertEquals("/v4/api/chapter", request.encodedPath)
        assertEquals("7", request.queryParameter("bookId"))
    }
}
