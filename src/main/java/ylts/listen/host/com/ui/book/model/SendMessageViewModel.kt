/*
 * Sends a comment or reply by posting a caller-built parameter map to a trigger LiveData. A
 * switchMap passes each map to SendMessageRepository.comments and exposes the Resource result.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.CommentsResult
import ylts.listen.host.com.repository.SendMessageRepository

/**
 * @description books评论
 */
class SendMessageViewModel @Inject constructor(
    private val sendMessageRepository: SendMessageRepository
) : ViewModel() {

    /** comment 和 reply */
    private val commentsResultLiveData: MutableLiveData<HashMap<String,String>> = MutableLiveData()
    val commentsResult :LiveData<Resource<CommentsResult>> = Transformations.switchMap(commentsResultLiveData) { sendMessageRepository.comments(it) }

    /** comment*/
    fun comments(map: HashMap<String, String>) {
        // The map is stored as given, so its keys are whatever the caller built; setting it on the
        // main thread starts the send.
        commentsResultLiveData.value = map
    }

}
