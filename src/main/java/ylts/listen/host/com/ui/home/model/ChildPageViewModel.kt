/*
 * Loads one page of a tab's content and exposes the result as LiveData. childPageData packs its
 * arguments into a map and sets it on a private trigger. switchMap answers each new map by calling
 * the repository and forwarding that call's LiveData, dropping the previous one.
 */
package ylts.listen.host.com.ui.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.ChildPageResult
import ylts.listen.host.com.repository.ChildPageRepository

class ChildPageViewModel @Inject constructor(
    private val repository: ChildPageRepository
) : ViewModel() {

    private val childPageResultLiveData = MutableLiveData<HashMap<String, Int>>()

    fun childPageData(tabId: Int, page: Int, size: Int) {
        HashMap<String, Int>().apply {
            put("tabId", tabId)
            put("page", page)
            put("size", size)
            // Setting value must happen on the main thread, and every assignment starts a new
            // request, even with equal arguments.
            childPageResultLiveData.value = this
        }
    }

    val childPageResult: LiveData<Resource<ChildPageResult>> = Transformations.switchMap(childPageResultLiveData) { body ->
        repository.childPage(body)
    }
}
