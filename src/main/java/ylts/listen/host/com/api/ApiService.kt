/*
 * Declares the HTTP endpoints that Retrofit turns into an ApiService object, each path relative to
 * the base URL from ApiModule. Most methods return LiveData<ApiResponse<BaseResult<...>>>, a
 * return type Retrofit can serve only through the LiveDataCallAdapterFactory registered in
 * ApiModule, so callers observe ApiResponse subtypes. The five suspend methods return BaseResult
 * directly. For them, a non-2xx reply or a network error is thrown into the coroutine instead of
 * being wrapped, and a nonzero status is left for the caller to check. Parameters mostly travel in
 * the query string via @QueryMap, even on POST; only mainPage and isSign send form fields.
 */
package ylts.listen.host.com.api

import android.util.ArrayMap

import androidx.lifecycle.LiveData

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.bean.AppWxPayResult
import ylts.listen.host.com.bean.BookDetailsResult
import ylts.listen.host.com.bean.BuyBookInitResult
import ylts.listen.host.com.bean.BuyBookListResult
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.bean.ChildPageResult
import ylts.listen.host.com.bean.CommentsResult
import ylts.listen.host.com.bean.GetCommentsByIdResult
import ylts.listen.host.com.bean.HomeActivityMoreBookResult
import ylts.listen.host.com.bean.HomeResult
import ylts.listen.host.com.bean.HomeSpecialBookResult
import ylts.listen.host.com.bean.HostDetailResult
import ylts.listen.host.com.bean.IconActivityBookResult
import ylts.listen.host.com.bean.MoneyResult
import ylts.listen.host.com.bean.QueryCommentsResult
import ylts.listen.host.com.bean.RecommendBookResult
import ylts.listen.host.com.bean.SearchResult
import ylts.listen.host.com.bean.UserResult
import ylts.listen.host.com.bean.vo.ApkUpdateVO
import ylts.listen.host.com.bean.vo.BookListUpdateVO
import ylts.listen.host.com.bean.vo.BookVO
import ylts.listen.host.com.bean.vo.HomeTabVO
import ylts.listen.host.com.bean.vo.HotSearchListVO
import ylts.listen.host.com.db.vo.DBChapter

interface ApiService {
    /**
     * 首页
     */
    @GET("home")
    fun home(): LiveData<ApiResponse<BaseResult<HomeResult>>>

    /**
     * 详情列表
     */
    @GET("bookDetails")
    fun bookDetails(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<BookDetailsResult>>>

    /**
     * 根据主持人id查询主持人信息
     */
    @GET("hostDetail")
    fun hostDetail(@QueryMap map:Map<String,String>):LiveData<ApiResponse<BaseResult<HostDetailResult>>>

    /**
     * 收藏
     */
    @POST("collect")
    fun collect(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * 取消收藏
     */
    @POST("unCollect")
    fun unCollect(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * 章节列表
     */
    @GET("chapter")
    fun chapterLiveData(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<ChaptersResult>>>


    /**
     * 章节列表
     */
    @GET("chapter")
    suspend fun getPlayChapterList(@QueryMap map: Map<String, String>): BaseResult<ChaptersResult>

    /**
     * 热搜列表
     */
    @GET("hotSearchList")
    fun hotSearchList(): LiveData<ApiResponse<BaseResult<List<HotSearchListVO>>>>


    /**
     * 搜索
     */
    @GET("search")
    fun search(@Query("search") search: String): LiveData<ApiResponse<BaseResult<SearchResult>>>

    /**
     * 号主主页
     */
    @POST("childPage")
    fun childPage(@QueryMap map: HashMap<String,Int>): LiveData<ApiResponse<BaseResult<ChildPageResult>>>

    /**
     * 获取tab列表
     */
    @POST("tabList")
    fun tabList(): LiveData<ApiResponse<BaseResult<List<HomeTabVO>>>>

    /**
     * 主页(新)
     */
    @FormUrlEncoded
    @POST("mainPage")
    fun mainPage(
        @Field("tabId") tabId: Int
    ): LiveData<ApiResponse<BaseResult<HomeResult>>>

    /**
     * 获取评论列表
     */
    @GET("queryComments")
    fun queryComments(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<QueryCommentsResult>>>


    /**
     * 排行点赞
     */
    @POST("comments")
    fun comments(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<CommentsResult>>>

    /**
     * 通过id查评论
     */
    @GET("getCommentById")
    fun getCommentById(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<GetCommentsByIdResult>>>

    /**
     * 获取余额
     */
    @GET("money")
    fun money(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<MoneyResult>>>

    /**
     * 获取资金明细列表
     */
    @GET("buyBookList")
    fun buyBookList(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<BuyBookListResult>>>

    /**
     * 是否已签到
     */
    @FormUrlEncoded
    @POST("isSign")
    fun isSign(
        @Field("uid") uid: String
    ): LiveData<ApiResponse<BaseResult<Int>>>


    /**
     * 签到
     */
    @POST("sign")
    fun sign(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Int>>>

    /**
     * 提交投诉
     */
    @POST("support")
    fun support(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * 支付宝充值
     */
    @POST("appAliPay")
    fun appAliPay(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<String>>>

    /**
     * 微信充值
     */
    @POST("appWxPay")
    fun appWxPay(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<AppWxPayResult>>>

    /**
     * 单章购买
     */
    @POST("buyChapter")
    fun buyChapter(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<DBChapter>>>

    /**
     * 到下一章
     */
    @POST("getNextChapter")
    suspend fun getNextChapter(
        @QueryMap map: ArrayMap<String, String>
    ): BaseResult<DBChapter>

    /**
     * 到前一章
     */
    @POST("getPreviousChapter")
    suspend fun getPreviousChapter(
        @QueryMap map: ArrayMap<String, String>
    ): BaseResult<DBChapter>

    /**
     * 获取当前章节
     */
    @POST("getCurrentChapter")
    suspend fun getCurrentChapter(
        @QueryMap map: ArrayMap<String, String>
    ): BaseResult<DBChapter>

    /**
     * 批量购买
     */
    @POST("batchBuyChapter")
    fun batchBuyChapter(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>


    /**
     * 批量卡vip购买
     */
    @POST("buyCard")
    fun buyCard(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * 获取真实价格
     */
    @GET("getBookRealPrice")
    fun getBookRealPrice(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<String>>>


    /**
     * 判断是否卡vip
     */
    @GET("isCardVipByBookId")
    fun isCardVipByBookId(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Boolean>>>

    /**
     * 批量购买初始化页面
     */
    @GET("buyBookInit")
    fun buyBookInit(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<BuyBookInitResult>>>

    /**
     * 批量购买单本购买
     */
    @POST("buyBook")
    fun buyBook(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * 获取验证码
     */
    @GET("sendSms")
    fun sendSms(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * 获取用户信息
     */
    @GET("getUserInfo")
    fun getUserInfo(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<UserResult>>>

    /**
     * 账号退出
     */
    @POST("accountLogout")
    fun accountLogout(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * 登陆接口
     */
    @POST("login")
    fun login(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<UserResult>>>

    /**
     * 阅读免费更新卡券
     */
    @POST("playAdBuyChapter")
    fun playAdBuyChapter(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<DBChapter>>>

    /**
     * 版本更新
     */
    @GET("apkUpdate")
    fun apkUpdate(@Query("device") device: String): LiveData<ApiResponse<BaseResult<ApkUpdateVO>>>

    /**
     * 获取推荐列表
     */
    @POST("getRecommendBook")
    fun getRecommendBook(): LiveData<ApiResponse<BaseResult<RecommendBookResult>>>

    /**
     * 图标专区更多小说列表
     */
    @POST("iconActivityBookList")
    fun iconActivityBookList(@QueryMap map: HashMap<String, String>): LiveData<ApiResponse<BaseResult<IconActivityBookResult>>>

    /**
     * 主页更多按鈕接口
     */
    @POST("homeActivityMoreBookList")
    fun homeActivityMoreBookList(@QueryMap map: HashMap<String, String>): LiveData<ApiResponse<BaseResult<HomeActivityMoreBookResult>>>


    /**
     * 获取当前书籍的推荐
     */
    @GET("getRecommendBookByBookId")
    fun getRecommendBookByBookId(@Query("bookId") bookId: String): LiveData<ApiResponse<BaseResult<List<BookVO>>>>

    /**
     * 获取消息数量
     */
    @GET("messageNum")
    fun messageNum(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Int>>>

    /**
     * 获取专区图书
     */
    @POST("specialBookList")
    fun specialBookList(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<HomeSpecialBookResult>>>

    /**
     * 查询书籍更新状态
     */
    @GET("isBookUpdateStatus")
    fun isBookUpdateStatus(@Query("list") list: String): LiveData<ApiResponse<BaseResult<List<BookListUpdateVO>>>>

    /**
     * Like collect and unCollect, this declares its payload as Any. Gson therefore fills data with
     * generic maps, lists, strings or doubles instead of a bean, and the useful outcome is the
     * ApiResponse subtype plus BaseResult.status. A POST that carries only query parameters sends
     * an empty request body, so the server reads the map from the URL. ApiResponse.create turns a
     * 2xx reply whose BaseResult status is nonzero into ApiFailResponse, holding the whole body so
     * its message can still be shown.
     */
    @POST("focusHost")
    fun focusHost(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * Counterpart of focusHost, posting to its own path with the same parameter style. Nothing on
     * the client links the two calls, so which host is followed or unfollowed depends entirely on
     * the keys the caller puts in the map. ApiResponse.create maps a 204 or empty reply to
     * ApiEmptyResponse rather than success, so a caller that reacts only to ApiSuccessResponse
     * does nothing for such a reply.
     */
    @POST("cancelFocusHost")
    fun cancelFocusHost(@QueryMap map: Map<String, String>): LiveData<ApiResponse<BaseResult<Any>>>

    /**
     * 通过章节id获取章节地址
     */
    @POST("getChapterUrlByChapterId")
    suspend fun getChapterUrlByChapterId(@QueryMap map: Map<String, String>):BaseResult<String>

}
