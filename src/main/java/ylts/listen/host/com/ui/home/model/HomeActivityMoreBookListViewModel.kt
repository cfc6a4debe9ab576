/*
 * Requests pages of books for an activity and exposes the result as LiveData. Each call builds a
 * string map and sets it on a private trigger. switchMap then passes the map to the repository and
 * follows only the newest request.
 */
package ylts.listen.host.com.ui.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.HomeActivityMoreBookResult
import ylts.listen.host.com.repository.HomeActivityMoreBookListRepository

class HomeActivityMoreBookListViewModel @Inject constructor(
    private val repository: HomeActivityMoreBookListRepository
) : ViewModel() {

    private val homeActivityMoreBookListResultLiveData = MutableLiveData<HashMap<String, String>>()

    fun homeActivityMoreBookList(activityId: Int, page: Int) {
        HashMap<String, String>().apply {
            put("activityId", activityId.toString())
            put("page", page.toString())
            // The page size is always 10, so callers choose only activity and page; numbers are
            // sent as strings, e.g. page 2 becomes "2".
            put("size", 10.toString())
            homeActivityMoreBookListResultLiveData.value = this
        }
    }

    /**
     * Produces values only while observed; a newer request replaces an older one, so a slow
     * earlier page no longer reaches observers.
     */
    val homeActivityMoreBookListResult: LiveData<Resource<HomeActivityMoreBookResult>> =
        Transformations.switchMap(homeActivityMoreBookListResultLiveData) { body ->
            repository.homeActivityMoreBookList(body)
        }
}
