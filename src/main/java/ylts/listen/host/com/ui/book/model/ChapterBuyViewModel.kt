/*
 * Serves a chapter purchase screen by forwarding chapter paging, discounted price and purchase
 * requests to ChapterBuyRepository. Each method builds a fresh string map of request fields and
 * sets it on a private trigger LiveData. A switchMap then maps each new map to a repository call
 * and exposes the latest call's result. The repository is only reached while the result has an
 * active observer, and triggers are set with setValue, so calls belong on the main thread. This
 * class shares its batch and whole-book request shapes with BuyChapterViewModel.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import java.util.HashMap

import javax.inject.Inject

import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.repository.ChapterBuyRepository

class ChapterBuyViewModel @Inject constructor(
    private val chapterBuyRepository: ChapterBuyRepository
) :
    ViewModel() {

    private val _chapterResult = MutableLiveData<HashMap<String, String>>()
    /**
     * Each new trigger value replaces the previous repository source, so paging quickly shows only
     * the last requested page.
     */
    val chapterResult: LiveData<Resource<ChaptersResult>> = Transformations.switchMap(_chapterResult) { input ->
        chapterBuyRepository.chapter(input)
    }

    private val _bookRealPriceResult = MutableLiveData<HashMap<String, String>>()
    val bookRealPriceResult: LiveData<Resource<String>> = Transformations.switchMap(_bookRealPriceResult) { input ->
        chapterBuyRepository.getBookRealPrice(input)
    }

    private val _batchBuyChapterResult = MutableLiveData<HashMap<String, String>>()
    val batchBuyChapterResult: LiveData<Resource<Any>> = Transformations.switchMap(_batchBuyChapterResult) { input ->
        chapterBuyRepository.batchBuyChapter(input)
    }

    private val _buyBookResult = MutableLiveData<HashMap<String, String>>()
    val buyBookResult: LiveData<Resource<Any>> = Transformations.switchMap(_buyBookResult) { input ->
        chapterBuyRepository.buyBook(input)
    }

    /**
     * 章节信息
     */
    fun chapter(bookId: String, page: Int, size: Int, uid: String = "-1") {
        val input = HashMap<String, String>()
        input["bookId"] = bookId
        // Page and size are stored as decimal strings because the request map holds only String
        // values.
        input["page"] = page.toString()
        input["size"] = size.toString()
        // The default "-1" stands for no uid, and the key is then left out, so chapter("7", 1, 20)
        // sends only bookId "7", page "1" and size "20".
        if (uid != "-1") {
            input["uid"] = uid
        }
        _chapterResult.value = input
    }

    /**
     * 书本折扣价
     */
    fun getBookRealPrice(bookId: String, uid: String) {
        val input = HashMap<String, String>()
        input["bookId"] = bookId
        input["uid"] = uid
        // Unlike the purchase calls, this request adds no device field.
        _bookRealPriceResult.value = input
    }

    /**
     * 批量购买单章(多选)
     */
    fun batchBuyChapter(bookId: String, uid: String, chapterList: String) {
        val input = HashMap<String, String>()
        input["bookId"] = bookId
        input["uid"] = uid
        input["chapterList"] = chapterList
        input["device"] = AppData.DEVICE
        _batchBuyChapterResult.value = input
    }

    /**
     * 购买整本
     */
    fun buyBook(bookId: String, uid: String) {
        val input = HashMap<String, String>()
        input["bookId"] = bookId
        input["uid"] = uid
        input["device"] = AppData.DEVICE
        // Sets a new trigger value even when the arguments repeat, so each call starts a new
        // purchase request.
        _buyBookResult.value = input
    }


}
