/*
 * Turns purchase requests into repository calls whose results the UI observes. Each public method
 * packs its arguments into a new string map and sets it on one private trigger LiveData, and the
 * matching public result is a switchMap over that trigger. Every new map therefore starts one
 * repository call, and the result then follows only the LiveData of the newest call. The
 * repository is only reached while the result has an active observer, and the triggers use
 * setValue, so these methods must be called on the main thread.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import java.util.HashMap

import javax.inject.Inject

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.BuyBookInitResult
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.repository.BuyChapterRepository

class BuyChapterViewModel @Inject constructor(
    private val buyChapterRepository: BuyChapterRepository
) :
    ViewModel() {

    /**
     * Trigger for the init request; it carries only bookId and uid.
     */
    private val _buyBookInitResult = MutableLiveData<HashMap<String, String>>()
    /**
     * Observers keep the same LiveData object, while its source is swapped for each newly returned
     * repository LiveData.
     */
    val buyBookInitResult: LiveData<Resource<BuyBookInitResult>> = Transformations.switchMap(_buyBookInitResult) { input ->
        buyChapterRepository.buyBookInit(input)
    }

    private val _batchBuyChapterResult = MutableLiveData<HashMap<String, String>>()
    val batchBuyChapterResult: LiveData<Resource<Any>> = Transformations.switchMap(_batchBuyChapterResult) { input ->
        buyChapterRepository.batchBuyChapter(input)
    }

    private val _buyChapterResult = MutableLiveData<HashMap<String, String>>()
    val buyChapterResult: LiveData<Resource<DBChapter>> = Transformations.switchMap(_buyChapterResult) { input ->
        buyChapterRepository.buyChapter(input)
    }

    private val _buyBookResult = MutableLiveData<HashMap<String, String>>()
    val buyBookResult: LiveData<Resource<Any>> = Transformations.switchMap(_buyBookResult) { input ->
        buyChapterRepository.buyBook(input)
    }

    /**
     * 购买前初始化信息
     */
    fun buyBookInit(bookId: String, uid: String) {
        val input = HashMap<String, String>()
        input["bookId"] = bookId
        input["uid"] = uid
        _buyBookInitResult.value = input
    }

    /**
     * 批量购买单章(多选)
     */
    fun batchBuyChapter(bookId: String, uid: String, chapterList: String) {
        val input = HashMap<String, String>()
        input["bookId"] = bookId
        input["uid"] = uid
        input["chapterList"] = chapterList
        // The batch, single-chapter and whole-book requests all add the shared AppData.DEVICE
        // value; buyBookInit does not.
        input["device"] = AppData.DEVICE
        _batchBuyChapterResult.value = input
    }

    /**
     * 用户购买单章
     */
    fun buyChapter(chapterId: String, uid: String) {
        val input = HashMap<String, String>()
        input["chapterId"] = chapterId
        input["uid"] = uid
        input["device"] = AppData.DEVICE
        // A fresh map is set on every call, so repeating the same chapterId and uid still sends a
        // second request.
        _buyChapterResult.value = input
    }

    /**
     * 购买整本
     */
    fun buyBook(bookId: String, uid: String) {
        val input = HashMap<String, String>()
        input["bookId"] = bookId
        input["uid"] = uid
        input["device"] = AppData.DEVICE
        _buyBookResult.value = input
    }


}
