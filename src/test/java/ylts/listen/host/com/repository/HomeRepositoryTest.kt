/*
 * Exercises HomeRepository's LiveData endpoints through NetworkBoundResource against a
 * MockWebServer. A status of 0 gives SUCCESS with the parsed data. Any other status gives FAIL,
 * carrying the server's status as code and its message. An unreachable server gives ERROR. setUp
 * points the API base at the server before apiService() builds the client, and tearDown clears the
 * property.
 */
package ylts.listen.host.com.repository

import android.app.Application
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ylts.listen.host.com.api.AppExecutors
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.api.apiService
import ylts.listen.host.com.api.awaitResult
import ylts.listen.host.com.api.useAsApiBase

/** LiveData endpoints through NetworkBoundResource: success, a logical failure, a network error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeRepositoryTest {

    private val server = MockWebServer()
    private lateinit var repository: HomeRepository

    @Before
    fun setUp() {
        server.useAsApiBase()
        // The order matters: apiService() reads the base that useAsApiBase has just set.
        repository = HomeRepository(AppExecutors(), apiService())
    }

    @After
    fun tearDown() {
        System.clearProperty("api.base")
        server.shutdown()
    }

    @Test
    fun statusZeroGivesTheData() {
        server.enqueue(MockResponse().setBody("""{"status":0,"message":"ok","data":[{"id":3,"tabTitle":"推荐","tabType":1}]}"""))

        val result = repository.tabList().awaitResult()

        assertEquals(Status.SUCCESS, result.status)
        assertEquals("推荐", result.data!![0].tabTitle)
        // The request path confirms the /v4/api/ prefix.
        assertEquals("/v4/api/tabList", server.takeRequest().path)
    }

    @Test
    fun otherStatusIsAFailWithTheServersCodeAndMessage() {
        server.enqueue(MockResponse().setBody("""{"status":999,"message":"登录已过期","data":null}"""))

        val result = repository.messageNum(hashMapOf("uid" to "10001")).awaitResult()

        assertEquals(Status.FAIL, result.status)
        // The server's status 999 comes back unchanged as the result's code.
        assertEquals(999, result.code)
        assertEquals("登录已过期", result.message)
    }

    @Test
    fun unreachableServerIsAnError() {
        // Shutting the server down before the call makes the connection fail, which is the ERROR
        // case.
        server.shutdown()

        val result = repository.home().awaitResult()

        assertEquals(Status.ERROR, result.status)
    }
}
