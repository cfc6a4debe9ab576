/*
 * Turns each buyBookList call into a request map. A switchMap maps that request to a repository
 * LiveData, so observers of buyBookListResult only see the source for the latest request.
 */
package ylts.listen.host.com.ui.mine.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.BuyBookListResult
import ylts.listen.host.com.repository.BuyBookListRepository

class BuyBookListViewModel @Inject constructor(private val repository: BuyBookListRepository) :
        ViewModel() {

    private val buyBookListResultLiveData = MutableLiveData<HashMap<String, String>>()
    val buyBookListResult: LiveData<Resource<BuyBookListResult>> =
            Transformations.switchMap(buyBookListResultLiveData) {
                repository.buyBookList(it)
            }

    fun buyBookList(uid: String, page: Int) {
        val map = HashMap<String, String>()
        map["uid"] = uid
        map["page"] = "$page"
        // The page size is fixed at ten. The page number is sent as its decimal string, so page 2
        // becomes "2".
        map["size"] = "10"
        // setValue must run on the main thread. Each new map makes switchMap drop the previous
        // repository source.
        buyBookListResultLiveData.value = map
    }
}
