package ylts.listen.host.com.http;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.bean.BookListResult;
import ylts.listen.host.com.bean.BookShareResult;
import ylts.listen.host.com.bean.ChaptersResult;
import ylts.listen.host.com.bean.ExpenseResult;
import ylts.listen.host.com.bean.FocusHostListResult;
import ylts.listen.host.com.bean.QueryCommentsResult;
import ylts.listen.host.com.bean.vo.BookGiftVO;
import ylts.listen.host.com.bean.vo.BookVO;
import ylts.listen.host.com.bean.vo.CardListVO;
import ylts.listen.host.com.bean.vo.GiftVO;
import ylts.listen.host.com.bean.vo.HotHostListVO;
import ylts.listen.host.com.bean.vo.MessageVO;

/**
 * RxJava的接口，通过UtilRetrofit.getInstance().create(Api.class)调用，基础地址同ApiService
 */
public interface Api {

    /**
     * 礼物列表
     */
    @GET("gift")
    Observable<BaseResult<List<GiftVO>>> gift();

    /**
     * 赠送礼物
     */
    @POST("sendGift")
    Observable<BaseResult> sendGift(@QueryMap Map<String, String> map);

    /**
     * 书籍的礼物榜
     */
    @GET("bookGift")
    Observable<BaseResult<List<BookGiftVO>>> bookGift(@QueryMap Map<String, String> map);

    /**
     * 主播的礼物榜
     */
    @GET("hostGiftList")
    Observable<BaseResult<List<BookGiftVO>>> hostGiftList(@QueryMap Map<String, String> map);

    /**
     * 获取当前书籍的推荐
     */
    @GET("getRecommendBookByBookId")
    Observable<BaseResult<List<BookVO>>> getRecommendBookByBookId(@QueryMap Map<String, String> map);

    /**
     * 章节列表
     */
    @GET("chapter")
    Observable<BaseResult<ChaptersResult>> chapter(@QueryMap Map<String, String> map);

    /**
     * 获取评论列表
     */
    @GET("queryComments")
    Observable<BaseResult<QueryCommentsResult>> queryComments(@QueryMap Map<String, String> map);

    /**
     * 充值记录
     */
    @GET("recharge")
    Observable<BaseResult<ExpenseResult>> recharge(@QueryMap Map<String, String> map);

    /**
     * 消费记录
     */
    @GET("expense")
    Observable<BaseResult<ExpenseResult>> expense(@QueryMap Map<String, String> map);

    /**
     * 收藏的书籍
     */
    @GET("collectList")
    Observable<BaseResult<BookListResult>> collectList(@QueryMap Map<String, String> map);

    /**
     * 关注的主播
     */
    @GET("focusHostList")
    Observable<BaseResult<FocusHostListResult>> focusHostList(@QueryMap Map<String, String> map);

    /**
     * 关注主播
     */
    @POST("focusHost")
    Observable<BaseResult> focusHost(@QueryMap Map<String, String> map);

    /**
     * 取消关注主播
     */
    @POST("cancelFocusHost")
    Observable<BaseResult> cancelFocusHost(@QueryMap Map<String, String> map);

    /**
     * 书籍分享内容
     */
    @GET("bookShare")
    Observable<BaseResult<BookShareResult>> bookShare(@QueryMap Map<String, String> map);

    /**
     * 热门主播（uid可选，用于关注状态）
     */
    @GET("hotHostList")
    Observable<BaseResult<List<HotHostListVO>>> hotHostList(@QueryMap Map<String, String> map);

    /**
     * 消息列表，按页（page, size）
     */
    @GET("messageList")
    Observable<BaseResult<List<MessageVO>>> messageList(@QueryMap Map<String, String> map);

    /**
     * 我的听书卡
     */
    @GET("cardList")
    Observable<BaseResult<List<CardListVO>>> cardList(@QueryMap Map<String, String> map);

    /**
     * 修改用户信息（性别：1男 2女）
     */
    @POST("updateUserInfo")
    Observable<BaseResult> updateUserInfo(@QueryMap Map<String, String> map);

    /**
     * 意见反馈
     */
    @POST("feedback")
    Observable<BaseResult> feedback(@QueryMap Map<String, String> map);
}
