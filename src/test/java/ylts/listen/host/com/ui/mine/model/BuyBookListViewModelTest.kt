/*
 * Checks that BuyBookListViewModel sends a new buyBookList request for each page it is asked for
 * and publishes the matching result. A MockWebServer with two queued answers serves the requests.
 * The view model is built straight from its generated factory with a real repository, so no Hilt
 * component is involved.
 */
package ylts.listen.host.com.ui.mine.model

import android.app.Application
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ylts.listen.host.com.api.AppExecutors
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.api.apiService
import ylts.listen.host.com.api.useAsApiBase
import ylts.listen.host.com.api.waitUntil
import ylts.listen.host.com.bean.BuyBookListResult
import ylts.listen.host.com.repository.BuyBookListRepository

/** A paged endpoint through a view model: each trigger runs the request again for its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuyBookListViewModelTest {

    private val server = MockWebServer().apply { useAsApiBase() }

    /**
     * Clears the api.base system property this setup relies on and shuts the mock server down.
     */
    @After
    fun tearDown() {
        System.clearProperty("api.base")
        server.shutdown()
    }

    /**
     * Each answer holds one book whose id and title carry the page number, so a result can be
     * matched to the request that produced it.
     */
    private fun page(page: Int) = MockResponse().setBody(
        """{"status":0,"message":"","data":{"page":$page,"size":10,"count":11,"list":[
           {"bookDesc":"d","bookHost":"h","bookId":"b$page","bookImage":"i","bookTitle":"t$page","buyTotal":"3","orderType":1}]}}"""
    )

    @Test
    fun eachPageTriggerFetchesThatPage() {
        val viewModel = BuyBookListViewModel_Factory.newInstance(BuyBookListRepository(AppExecutors(), apiService()))
        val seen = mutableListOf<Resource<BuyBookListResult>>()
        // observeForever needs no lifecycle owner; LOADING emissions are skipped so that seen
        // counts only finished results.
        viewModel.buyBookListResult.observeForever { if (it.status != Status.LOADING) seen += it }
        // MockWebServer hands out queued responses in the order they were enqueued.
        server.enqueue(page(1))
        server.enqueue(page(2))

        viewModel.buyBookList("10001", 1)
        waitUntil { seen.size == 1 }
        // Page 2 is asked for only after the page 1 result arrived, so the two queued answers map
        // to pages 1 and 2 in order.
        viewModel.buyBookList("10001", 2)
        waitUntil { seen.size == 2 }

        assertEquals(listOf("t1", "t2"), seen.map { it.data!!.list[0].bookTitle })
        assertEquals(2, seen[1].data!!.page)
        // takeRequest returns recorded requests in arrival order, so this is the page 1 call.
        val first = server.takeRequest().requestUrl!!
        assertEquals("/v4/api/buyBookList", first.encodedPath)
        assertEquals("1", first.queryParameter("page"))
        assertEquals("2", server.takeRequest().requestUrl!!.queryParameter("page"))
    }
}
