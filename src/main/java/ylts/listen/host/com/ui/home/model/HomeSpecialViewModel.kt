/*
 * Requests pages of books for a special and exposes the result as LiveData. specialBookList sets a
 * parameter map on a trigger, and switchMap turns each map into a repository call, following only
 * the latest one.
 */
package ylts.listen.host.com.ui.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.HomeSpecialBookResult
import ylts.listen.host.com.repository.HomeSpecialBookRepository

class HomeSpecialViewModel @Inject constructor(
    private val repository: HomeSpecialBookRepository
) : ViewModel() {

    private val specialBookResultLiveData = MutableLiveData<HashMap<String, String>>()

    fun specialBookList(specialId: Int, page: Int) {
        HashMap<String, String>().apply {
            put("specialId", specialId.toString())
            put("page", page.toString())
            // The size is always "10"; every value in the map is a string, so the integers are
            // converted first.
            put("size", 10.toString())
            specialBookResultLiveData.value = this
        }
    }

    val specialBookListResult: LiveData<Resource<HomeSpecialBookResult>> =
        Transformations.switchMap(specialBookResultLiveData) { body ->
            repository.specialBookList(body)
        }
}
