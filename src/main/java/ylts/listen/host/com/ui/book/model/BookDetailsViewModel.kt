/*
 * Connects a book details screen to BookDetailsRepository. Each request method packs its arguments
 * into a string map, or a bare book id, and stores it in a private trigger MutableLiveData. A
 * matching public LiveData uses switchMap on that trigger to swap in the LiveData the repository
 * returns for that input. Observers of a public field receive nothing until its request method has
 * run, and each new request replaces the previous repository source. A few suspend and coroutine
 * methods call the repository directly, without a trigger.
 */
package ylts.listen.host.com.ui.book.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.BookDetailsResult
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.bean.QueryCommentsResult
import ylts.listen.host.com.bean.vo.BookVO
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.repository.BookDetailsRepository

/**
 * The repository is injected, and every network and database call in this class goes through it.
 */
class BookDetailsViewModel @Inject constructor(private val bookDetailsRepository : BookDetailsRepository)
    : ViewModel()
{
    /**
     * Holds the query map built by getBookDetails, and its value changes only when that method is
     * called.
     */
    private val bookDetailsResultLiveData = MutableLiveData<HashMap<String, String>>()
    val bookDetailsResult : LiveData<Resource<BookDetailsResult>> = Transformations.switchMap(
        bookDetailsResultLiveData
    ) {
        // The request methods only ever store non-null values, so the non-null assertion holds.
        // switchMap runs this lambda for every value stored, including a map with the same
        // contents.
        bookDetailsRepository.bookDetails(it!!)
    }

    // 书评
    private val commentResultLiveData = MutableLiveData<HashMap<String, String>>()
    val commentResult : LiveData<Resource<QueryCommentsResult>> = Transformations.switchMap(
        commentResultLiveData
    ) {
        bookDetailsRepository.queryComments(it!!)
    }

    // 点赞
    private val supportResultLiveData = MutableLiveData<HashMap<String, String>>()
    val supportResult : LiveData<Resource<Any>> = Transformations.switchMap(
        supportResultLiveData
    ) {
        bookDetailsRepository.support(it!!)
    }

    // 关注
    private val focusHostResultLiveData = MutableLiveData<HashMap<String, String>>()
    val focusHostResult : LiveData<Resource<Any>> = Transformations.switchMap(
        focusHostResultLiveData
    ) {
        bookDetailsRepository.focusHost(it!!)
    }

    // 关注取消
    private val cancelFocusHostResultLiveData = MutableLiveData<HashMap<String, String>>()
    val cancelFocusHostResult : LiveData<Resource<Any>> = Transformations.switchMap(
        cancelFocusHostResultLiveData
    ) {
        bookDetailsRepository.cancelFocusHost(it!!)
    }

    // 类似书籍推荐
    private val getRecommendBookByBookIdResultLiveData = MutableLiveData<String>()
    /**
     * This trigger holds the bare book id, not a parameter map.
     */
    val getRecommendBookByBookIdResult : LiveData<Resource<List<BookVO>>> = Transformations.switchMap(
        getRecommendBookByBookIdResultLiveData
    ) {
        bookDetailsRepository.getRecommendBookByBookId(it!!)
    }

    // 小说的章节列表
    private val chapterResultLiveData = MutableLiveData<HashMap<String, String>>()
    val chapterResult : LiveData<Resource<ChaptersResult>> = Transformations.switchMap(
        chapterResultLiveData
    ) {
        bookDetailsRepository.chapter(it!!)
    }

    // 章节缓存
    private val dbChapterResultLiveData = MutableLiveData<String>()
    /**
     * Comes from the local chapter store and is not wrapped in Resource, unlike the request
     * results above.
     */
    val dbChapterResult : LiveData<List<DBChapter>> = Transformations.switchMap(
        dbChapterResultLiveData
    ) {
        bookDetailsRepository.getDBChapterListByBookIdLiveData(it!!)
    }

    // 收藏
    private val collectResultLiveData = MutableLiveData<HashMap<String, String>>()
    val collectResult : LiveData<Resource<Any>> = Transformations.switchMap(
        collectResultLiveData
    ) {
        bookDetailsRepository.collect(it!!)
    }

    // 取消收藏
    private val unCollectResultLiveData = MutableLiveData<HashMap<String, String>>()
    val unCollectResult : LiveData<Resource<Any>> = Transformations.switchMap(
        unCollectResultLiveData
    ) {
        bookDetailsRepository.unCollect(it!!)
    }
    // 小说真实库的真实价格
    private val bookRealPriceResultLiveData = MutableLiveData<HashMap<String, String>>()
    val bookRealPriceResult : LiveData<Resource<String>> = Transformations.switchMap(
        bookRealPriceResultLiveData
    ) {
        bookDetailsRepository.getBookRealPrice(it!!)
    }

    // 购买整本书
    private val buyBookResultLiveData = MutableLiveData<HashMap<String, String>>()
    val buyBookResult : LiveData<Resource<Any>> = Transformations.switchMap(
        buyBookResultLiveData
    ) {
        bookDetailsRepository.buyBook(it!!)
    }

    // 听广告单个章节
    private val playAdBuyChapterResultLiveData = MutableLiveData<HashMap<String, String>>()
    /**
     * Unlike the other purchase and social actions, this result carries the unlocked DBChapter
     * rather than Any.
     */
    val playAdBuyChapterResult : LiveData<Resource<DBChapter>> = Transformations.switchMap(
        playAdBuyChapterResultLiveData
    ) {
        bookDetailsRepository.playAdBuyChapter(it!!)
    }

    /**
     * The uid value "-1" marks no user, and the uid key is then left out of the map. For example,
     * getBookDetails("42") stores {bookId=42}, while getBookDetails("42", "7") stores {bookId=42,
     * uid=7}.
     */
    fun getBookDetails(bookId : String, uid : String = "-1")
    {
        val hashMap = HashMap<String, String>()
        hashMap["bookId"] = bookId
        if(uid != "-1") hashMap["uid"] = uid
        // LiveData.setValue must be called on the main thread, so the request methods here must be
        // called there too.
        bookDetailsResultLiveData.value = hashMap
    }

    // 书评的分页查询
    // page -- 页数
    // size -- 每页数量
    fun queryComments(bookId : String, page : Int, size : Int, uid: String = "-1")
    {
        val hashMap = HashMap<String, String>()
        hashMap["bookId"] = bookId
        // Numbers are turned into strings because the map holds only strings. For example, page 2
        // and size 20 become "2" and "20".
        hashMap["page"] = page.toString()
        hashMap["size"] = size.toString()
        if (uid != "-1") hashMap["uid"] = uid
        commentResultLiveData.value = hashMap
    }

    // 评论点赞
    // commentId -- 评论id
    fun support(commentId : String, uid : String)
    {
        // Unlike the query methods, uid is always put in the map here, because this action takes
        // no "-1" default.
        val hashMap = HashMap<String, String>()
        hashMap["commentId"] = commentId
        hashMap["uid"] = uid
        supportResultLiveData.value = hashMap
    }

    // 关注作者
    fun focusHost(hostId : String, uid : String)
    {
        val hashMap = HashMap<String, String>()
        hashMap["hostId"] = hostId
        hashMap["uid"] = uid
        focusHostResultLiveData.value = hashMap
    }

    // 取消关注作者
    fun cancelFocusHost(hostId : String, uid : String)
    {
        val hashMap = HashMap<String, String>()
        hashMap["hostId"] = hostId
        hashMap["uid"] = uid
        cancelFocusHostResultLiveData.value = hashMap
    }

    // 推荐书籍列表的获取
    fun getRecommendBookByBookId(bookId: String)
    {
        getRecommendBookByBookIdResultLiveData.value = bookId
    }

    // 小说里面的章节列表的获取
    fun chapter(bookId : String, page : Int, size : Int, uid : String = "-1")
    {
        // Builds the same parameter shape as queryComments, including the rule that a "-1" uid is
        // left out.
        val hashMap = HashMap<String, String>()
        hashMap["bookId"] = bookId
        hashMap["page"] = page.toString()
        hashMap["size"] = size.toString()
        if (uid != "-1") hashMap["uid"] = uid
        chapterResultLiveData.value = hashMap
    }

    // 通过书籍id获得最后听得章节记录
    suspend fun getLastListenHistoryByBookId(bookId: String): DBListenHistory? {
        return bookDetailsRepository.getLastListenHistoryByBookId(bookId)
    }

    // 根据书籍id获得db数据库中的章节列表
    fun getDBChapterListByBookIdLiveData(bookId: String)
    {
        // This observable form sends its results to dbChapterResult, whereas
        // getDBChapterListByBookId returns a single list directly to the caller.
        dbChapterResultLiveData.value = bookId
    }
    suspend fun getDBChapterListByBookId(bookId: String) : List<DBChapter>
    {
        return bookDetailsRepository.getDBChapterListByBookId(bookId)
    }

    // 收藏
    // bookId -- 书籍id
    // uid -- 用户id
    fun collect(bookId : String, uid : String)
    {
        val hashMap = HashMap<String, String>()
        hashMap["bookId"] = bookId
        hashMap["uid"] = uid
        collectResultLiveData.value = hashMap
    }

    // 取消收藏
    // bookId -- 书籍id
    // uid -- 用户id
    fun unCollect(bookId : String, uid : String)
    {
        val hashMap = HashMap<String, String>()
        hashMap["bookId"] = bookId
        hashMap["uid"] = uid
        unCollectResultLiveData.value = hashMap
    }

    // 根据小说的id，获取整本书的真实价格
    // bookId -- 书籍id
    // uid -- 用户id
    fun getBookRealPrice(bookId : String, uid : String = "-1")
    {
        val hashMap = HashMap<String, String>()
        hashMap["bookId"] = bookId
        // Follows the same "-1" rule as getBookDetails, so the price can be asked for without a
        // user.
        if (uid != "-1") hashMap["uid"] = uid
        bookRealPriceResultLiveData.value = hashMap
    }

    // 根据小说的id，购买整本
    // bookId -- 书籍id
    // uid -- 用户id
    fun buyBook(bookId : String, uid : String)
    {
        val hashMap = HashMap<String, String>()
        hashMap["bookId"] = bookId
        hashMap["uid"] = uid
        // Both purchase requests, this one and playAdBuyChapter, add the device value from AppData
        // to their parameters.
        hashMap["device"] = AppData.DEVICE
        buyBookResultLiveData.value = hashMap
    }

    // 听广告获取单个章节
    // chapterId -- 章节id
    // uid -- 用户id
    fun playAdBuyChapter(chapterId: String, uid: String)
    {
        val hashMap = HashMap<String, String>()
        hashMap["chapterId"] = chapterId
        hashMap["uid"] = uid
        hashMap["device"] = AppData.DEVICE
        playAdBuyChapterResultLiveData.value = hashMap
    }

    // 根据章节id，删除db数据库中的章节
    fun deleteDBChapterByChapterId(chapterId: String) = viewModelScope.launch {
        bookDetailsRepository.deleteDBChapterByChapterId(chapterId)
    }

    // 听书记录
    private val listenHistoryListResultLiveData = MutableLiveData<String>()
    /**
     * This must stay below its trigger. Property initializers run in the order they are written,
     * so placed earlier, it would hand switchMap a trigger that is still null.
     */
    val listenHistoryListResult : LiveData<List<DBListenHistory>> = Transformations.switchMap(
        listenHistoryListResultLiveData
    ) {
        bookDetailsRepository.getListenHistoryListByBookIdLiveData(it!!)
    }
    // 根据书籍id获得听书记录
    fun getListenHistoryListByBookIdLiveData(bookId: String)
    {
        // Results show up in listenHistoryListResult only while that field is being observed.
        listenHistoryListResultLiveData.value = bookId
    }
}
