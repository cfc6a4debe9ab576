package ylts.listen.host.com.api

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf

/** Points `api.base` at the server, as runs point the app at the API stand-in. */
fun MockWebServer.useAsApiBase() {
    start()
    // url("/") ends with a slash, and api.base is kept without it.
    System.setProperty("api.base", url("/").toString().removeSuffix("/"))
}

/** ApiService as the checked-in component builds it, through the ApiModule factories. */
fun apiService(): ApiService = ApiModule_ProvideApiServiceFactory.provideApiService(
    ApiModule_ProvideRetrofitFactory.provideRetrofit(
        ApiModule_ProvideOkHttpClientFactory.provideOkHttpClient(),
        ApiModule_ProvideBaseUrlFactory.provideBaseUrl()
    )
)

/**
 * Runs the main looper until [done] holds (the answer arrives on an OkHttp thread). [done] is asked once a round and
 * its last answer decides: a check that scrolls or idles may not hold again at once.
 */
fun waitUntil(done: () -> Boolean) {
    // The limit is 5 s. Past it, check throws "timed out".
    val end = System.currentTimeMillis() + 5000
    // The condition is asked once before idling, so one that already holds returns at once.
    var held = done()
    while (!held && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives OkHttp threads time to post their answer to the main looper.
        Thread.sleep(5)
        held = done()
    }
    check(held) { "timed out" }
}

/** The first value past LOADING. */
fun <T> LiveData<Resource<T>>.awaitResult(): Resource<T> {
    var result: Resource<T>? = null
    // LOADING values are ignored. The first other status is kept.
    val observer = Observer<Resource<T>> { if (it.status != Status.LOADING) result = it }
    observeForever(observer)
    waitUntil { result != null }
    // The observer is removed so it does not keep this LiveData active after the result is read.
    removeObserver(observer)
    return result!!
}
