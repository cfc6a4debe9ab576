/*
 * Shows a book's comment list in a RecyclerView and pages more comments in from the server as the
 * user scrolls or taps the footer. setCommentData must run first: it creates the CommentAdapter
 * that the scroll listener, the footer listener and loadData all work through, and it decides from
 * the total count whether paging starts enabled. Each later page is fetched by loadData, whose
 * callbacks append rows, advance or roll back the page counter, and switch the adapter's load-more
 * state and footer text. A header row appears once the list's first item has scrolled almost out
 * of view.
 */
package ylts.listen.host.com.ui.book.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseCommonAdapter;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.util.UtilDisplay;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.base.view.CustomItemDecoration;
import ylts.listen.host.com.bean.QueryCommentsResult;
import ylts.listen.host.com.bean.data.CommentData;
import ylts.listen.host.com.bean.data.HostInfoData;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.manager.UserManager;
import ylts.listen.host.com.ui.book.BookDetailsActivity;
import ylts.listen.host.com.ui.book.adapter.CommentAdapter;

public class CommentView extends LinearLayout implements View.OnClickListener {
    private View mView;
    private RecyclerView mRecyclerView;
    private BookDetailsActivity mActivity;
    private TTAdNative mTTAdNative;
    private CommentAdapter adapter;
    private RelativeLayout rlComments;
    private TextView tvComment;
    private String bookId;
    /**
     * Holds the last page requested and starts at 1, so the first fetch asks for page 2; the
     * success callback overwrites it with the page number the server reports.
     */
    private int page = 1;
    private int lastVisibleItem;


    public CommentView(Context context,String bId) {
        super(context);
        bookId = bId;
        // The context must be a BookDetailsActivity, because its mDisposable holds request
        // observers; any other context makes this cast throw.
        mActivity = (BookDetailsActivity) context;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_comment, this);
        initView();
    }

    protected void initView() {
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);

        CustomItemDecoration itemDecoration = new CustomItemDecoration(1);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the last visible row is within two of the end, and only
                // while no load is pending and paging is enabled; e.g. with 12 items, reaching
                // position 10 gives 10 + 2 >= 12 and triggers it.
                lastVisibleItem = manager.findLastVisibleItemPosition();
                if (adapter!=null&&lastVisibleItem + 2 >= adapter.getItemCount() && !adapter.isLoadMore() && adapter.isEnableLoadMore() && adapter != null) {
                    // The adapter enters its loading state and is redrawn before the request goes
                    // out; the check above skips further fetches while isLoadMore() reports true.
                    adapter.loadMore();
                    adapter.notifyDataSetChanged();
                    page++;
                    loadData(page);
                }
                // Position 0 is non-null only while it is laid out; once it scrolls fully off, the
                // header keeps its last visibility.
                View firstView = manager.findViewByPosition(0);
                if (firstView != null) {
                    // Shows rlComments once less than 40dp of the first item remains on screen;
                    // e.g. where 40dp is 120px, a 150px item whose top is at -40px leaves 110px
                    // and shows the header.
                    if (firstView.getTop()+firstView.getHeight() < UtilDisplay.dip2px(mActivity, 40)) {
                        rlComments.setVisibility(VISIBLE);
                    } else {
                        rlComments.setVisibility(GONE);
                    }
                }
            }
        });

        rlComments = mView.findViewById(R.id.rl_comments);
        tvComment = mView.findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(this);
    }

    private void loadAd() {
        // 创建参数对象
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("933367065")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(100, 100)
                .build();

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
    }

    public void setCommentData(String secAudio,CommentData commentData,HostInfoData infoData) {
        // Each call replaces the adapter and its paging state; the page counter is not reset here.
        adapter = new CommentAdapter(mActivity);
        adapter.setInfoData(infoData);
        adapter.setDesc(secAudio);
        adapter.setBookId(bookId);
        // Footer tap handler; it runs the same steps as the scroll trigger: loading state, redraw,
        // page++, fetch.
        adapter.setListener(new BaseCommonAdapter.LoadMoreOnClickListener() {
            @Override
            public void click() {
                if (adapter!=null){
                    adapter.loadMore();
                    adapter.notifyDataSetChanged();
                    page++;
                    loadData(page);
                }
            }
        });
        // Paging starts disabled when the book has 10 or fewer comments, matching the page size of
        // 10 that loadData sends; a count of 11 enables it.
        if (10>=commentData.getCount()){
            adapter.setEnableLoadMore(false);
            adapter.setShowFooterDesc("没有更多评论~~");
        }else {
            adapter.setEnableLoadMore(true);
        }
        mRecyclerView.setAdapter(adapter);
        loadAd();
    }

    /**
     * 每次请求10条数据
     * @param page
     */
    private void loadData(int page){
        // The keys bookId, page and size are sent on every request; uid is added only for a
        // logged-in user.
        Map<String,String> map = new HashMap<>();
        map.put("bookId",bookId);
        map.put("page",String.valueOf(page));
        map.put("size","10");
        if (UserManager.isLogin(mActivity)){
            map.put("uid",UserManager.getUserId(mActivity));
        }
        BaseObserver<BaseResult<QueryCommentsResult>> observer=new BaseObserver<BaseResult<QueryCommentsResult>>(mActivity,1) {
            @Override
            public void success(BaseResult<QueryCommentsResult> data) {
                super.success(data);
                adapter.loadMoreComplete();
                // A non-empty list appends rows and adopts the server's page number; a null
                // result, missing data or an empty list ends paging with the no-more-comments
                // footer.
                if (data != null && data.getData() != null && data.getData().getList() != null && !data.getData().getList().isEmpty()) {
                    CommentView.this.page = data.getData().getPage();
                    if (adapter != null) {
                        adapter.addData(data.getData().getList());
                        // Rows loaded so far equal (page - 1) × size + the rows in this page; e.g.
                        // page 2, size 10 and 7 rows give 17, so a count of 17 stops paging while
                        // a count of 30 keeps it on.
                        if ((data.getData().getPage()-1)*data.getData().getSize()+data.getData().getList().size()>=data.getData().getCount()){
                            adapter.setEnableLoadMore(false);
                            adapter.setShowFooterDesc("没有更多评论~~");
                        }else {
                            adapter.setEnableLoadMore(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    adapter.setEnableLoadMore(false);
                    adapter.setShowFooterDesc("没有更多评论~~");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(BaseResult<QueryCommentsResult> data) {
                super.error(data);
                if (adapter!=null){
                    // The failed page is rolled back so the next try asks for it again, and the
                    // footer switches from automatic loading to tap-to-load.
                    CommentView.this.page--;
                    adapter.setEnableLoadMore(false);
                    adapter.setClickLoadMore(true);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // The observer is registered with the activity's mDisposable before subscribing. The
        // request runs on the io scheduler, and callbacks arrive on the main thread, where the
        // adapter and views are changed.
        mActivity.mDisposable.add(observer);
        Observable<BaseResult<QueryCommentsResult>> observable= UtilRetrofit.getInstance().create(Api.class).queryComments(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Passes a focus state to the adapter; it is ignored until setCommentData has created the
     * adapter.
     */
    public void updateFocusStatus(int foucs) {
        if (adapter!=null){
            adapter.updateFocusStatus(foucs);
        }
    }
}
