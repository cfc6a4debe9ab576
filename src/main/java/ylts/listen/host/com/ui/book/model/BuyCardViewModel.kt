/*
 * Sends a card purchase through the repository. buyCard builds a map of uid, card id and device
 * and sets it on the private LiveData. switchMap then calls the repository and exposes the latest
 * result as buyCardResult.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import java.util.HashMap

import javax.inject.Inject

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.repository.BuyCardRepository

class BuyCardViewModel @Inject constructor(private val repository: BuyCardRepository) : ViewModel(){

    private val buyCardResultLiveData = MutableLiveData<HashMap<String, String>>()
    /**
     * The repository call runs only while buyCardResult has an active observer, because switchMap
     * feeds its source only when it is observed.
     */
    val buyCardResult: LiveData<Resource<Any>> = Transformations.switchMap(buyCardResultLiveData) { params ->
        repository.buyCard(params)
    }

    fun buyCard(uid: String, cardId: String) {
        val map = HashMap<String, String>()
        map["uid"] = uid
        map["cardId"] = cardId
        map["device"] = AppData.DEVICE
        buyCardResultLiveData.value = map
    }
}
