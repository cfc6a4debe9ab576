/*
 * Backs comment replies. support and getCommentById pack their arguments into a string map and
 * post it to a private trigger. A switchMap hands each new map to ReplyRepository and exposes the
 * result as observable Resource LiveData.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.GetCommentsByIdResult
import ylts.listen.host.com.repository.ReplyRepository

/**
 * @description books评章节reply
 */
class ReplyViewModel @Inject constructor(
    private val repository: ReplyRepository
) : ViewModel() {

    /**点赞*/
    private val supportResultLiveData: MutableLiveData<HashMap<String,String>> = MutableLiveData()
    /**
     * Each like request replaces the previous source, so only the latest support call's result
     * reaches observers.
     */
    val supportResult :LiveData<Resource<Any>> = Transformations.switchMap(supportResultLiveData) { repository.support(it) }
    /**根据主comments获取子reply*/
    private val getCommentByIdResultLiveData: MutableLiveData<HashMap<String,String>> = MutableLiveData()
    val getCommentByIdResult :LiveData<Resource<GetCommentsByIdResult>> = Transformations.switchMap(getCommentByIdResultLiveData) { repository.getCommentById(it) }

    /**点赞*/
    fun support(commentId: String, uid: String) {
        val params = hashMapOf<String, String>().apply {
            put("commentId", commentId)
            put("uid", uid)
        }
        supportResultLiveData.value = params
    }
    /**根据主comments获取子reply*/
    fun getCommentById(commentId: String, page: Int, size: Int) {
        val params = hashMapOf<String,String>().apply {
            put("commentId", commentId)
            // Page and size are sent as strings because the request map holds only strings; for
            // example page 2 and size 10 become page="2" and size="10".
            put("page", page.toString())
            put("size", size.toString())
        }
        getCommentByIdResultLiveData.value = params
    }

}
