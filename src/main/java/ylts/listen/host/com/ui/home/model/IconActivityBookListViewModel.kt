/*
 * Requests pages of books for an activity type and exposes the result as LiveData.
 * iconActivityBookList writes a parameter map to a trigger. switchMap hands each map to the
 * repository and keeps only the newest request's result.
 */
package ylts.listen.host.com.ui.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.IconActivityBookResult
import ylts.listen.host.com.repository.IconActivityBookListRepository

class IconActivityBookListViewModel @Inject constructor(
    private val repository: IconActivityBookListRepository
) : ViewModel() {

    private val iconActivityBookListResultLiveData = MutableLiveData<HashMap<String, String>>()

    fun iconActivityBookList(activityType: Int, page: Int) {
        HashMap<String, String>().apply {
            put("activityType", activityType.toString())
            put("page", page.toString())
            // The size is always 10, and all values are strings, so activityType 3 and page 1
            // become "3" and "1".
            put("size", 10.toString())
            iconActivityBookListResultLiveData.value = this
        }
    }

    /**
     * Computed only while observed; a new call detaches the previous repository LiveData.
     */
    val iconActivityBookListResult: LiveData<Resource<IconActivityBookResult>> =
        Transformations.switchMap(iconActivityBookListResultLiveData) { body ->
            repository.iconActivityBookList(body)
        }
}
