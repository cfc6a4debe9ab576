/*
 * Shows the user's recharge records as a paged vertical list, ten records per request, through the
 * Api recharge call. initData starts the first load with model 12, which builds the adapter or
 * shows an empty layout. Scrolling near the end or tapping the footer loads the next page with
 * model 6, which adds rows to the same adapter. The page field is shared by all these paths: it
 * goes up before a next-page request, is replaced by the server's page on success, and goes back
 * down when a next-page request fails, so a retry asks for the same page again.
 */
package ylts.listen.host.com.ui.mine.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseCommonAdapter;
import ylts.listen.host.com.base.base.BaseFragment;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.base.view.CustomItemDecoration;
import ylts.listen.host.com.bean.ExpenseResult;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.manager.UserManager;
import ylts.listen.host.com.ui.mine.adapter.ExpenseAdapter;

public class RechargeFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first load returns a non-empty list, so the scroll listener, the footer
     * click and both observer callbacks check it for null before use.
     */
    private ExpenseAdapter mAdapter;
    /**
     * Page number sent as the "page" parameter, starting at 1.
     */
    private int page =1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expense;
    }

    @Override
    protected void getIntentData(Bundle bundle) {

    }

    @Override
    protected int setActionBar() {
        return 0;
    }

    @Override
    protected boolean showActionBar() {
        return false;
    }

    @Override
    protected void initView() {
        mRecyclerView = frameContext.findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        //添加布局装饰器
        CustomItemDecoration decoration = new CustomItemDecoration(1);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //用户上滑接近列表底部时，加载下一页的数据
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastPosition = manager.findLastVisibleItemPosition();
                // Fires once the last visible position is within two of the item count. For
                // example, with 10 items and last visible position 8, 8 + 2 >= 10 starts a load.
                if (mAdapter != null&&(lastPosition+2)>=mAdapter.getItemCount()) {
                    // onScrolled fires many times during one fling, so isLoadMore stops a second
                    // request while one is pending. This class only switches load more on with
                    // setEnableLoadMore(true) after a response reports more records.
                    if (!mAdapter.isLoadMore() && mAdapter.isEnableLoadMore()) {
                        if (mAdapter != null) {
                            // Puts the adapter into its loading state and redraws it before moving
                            // the page on, the same steps the footer click runs.
                            mAdapter.loadMore();
                            mAdapter.notifyDataSetChanged();
                            page++;
                            requestData(6);
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        requestData(12);
    }

    /**
     * A model of 12 marks the first load and 6 a next-page load. The value also goes to
     * BaseObserver and decides which branch success and error take.
     */
    private void requestData(final int model) {
        Map<String, String> params = new HashMap<>();
        params.put("uid",UserManager.getUserId(mActivity));
        params.put("page", String.valueOf(page));
        params.put("size","10");
        BaseObserver observer = new BaseObserver<BaseResult<ExpenseResult>>(this, model) {
            @Override
            public void success(BaseResult<ExpenseResult> resp) {
                super.success(resp);
                // A missing or empty list counts as no data here, not as an error.
                if (resp != null && resp.getData() != null && resp.getData().getList() != null && !resp.getData().getList().isEmpty()) {
                    // Takes the page the server reports, so the local counter matches what was
                    // actually returned.
                    page = resp.getData().getPage();
                    if (model == 12) {
                        mAdapter = new ExpenseAdapter();
                        mAdapter.setType(2);
                        mAdapter.setData(resp.getData().getList());
                        // A footer tap repeats the scroll trigger from initView: loading state,
                        // next page, model 6.
                        mAdapter.setListener(new BaseCommonAdapter.LoadMoreOnClickListener() {
                            @Override
                            public void click() {
                                if(mAdapter!=null) {
                                    mAdapter.loadMore();
                                    mAdapter.notifyDataSetChanged();
                                    page++;
                                    requestData(6);
                                }
                            }
                        });
                        // All records are shown once the rows up to this page cover the total. For
                        // example, page 2, size 10, 4 rows and count 14 give 10 + 4 = 14 >= 14, so
                        // the footer shows the end text; with count 20, load more is turned on
                        // instead.
                        if ((resp.getData().getPage() - 1) * resp.getData().getSize() +
                                resp.getData().getList().size() >=
                                resp.getData().getCount()) {
                            mAdapter.setShowFooterDesc("没有更多记录~~");
                        } else {
                            mAdapter.setEnableLoadMore(true);
                        }
                        mAdapter.setData(resp.getData().getList());
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        if (mAdapter != null) {
                            // Adds the new rows, clears the loading state, then runs the same
                            // end-of-list check on this page's numbers.
                            mAdapter.addData(resp.getData().getList());
                            mAdapter.loadMoreComplete();
                            if ((resp.getData().getPage() - 1) * resp.getData().getSize() +
                                    resp.getData().getList().size() >=
                                    resp.getData().getCount()) {
                                mAdapter.setShowFooterDesc("没有更多记录~~");
                            } else {
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty first page shows the empty-state layout. An empty later page only
                    // ends loading with the footer text, and page keeps the value it was raised
                    // to.
                    if (model == 12) {
                        showEmptyErrorLayout("还没有充值记录哦~~~", R.mipmap.money_empty);
                    } else if (mAdapter != null) {
                        mAdapter.loadMoreEnd("没有更多记录~~");
                    }
                }
            }

            @Override
            public void error(BaseResult<ExpenseResult> resp) {
                super.error(resp);
                // Only a failed next-page request changes the list: the footer becomes tap-to-load
                // again, and page steps back so the next tap requests the same page.
                if (model == 6) {
                    if (mAdapter != null) {
                        mAdapter.setClickLoadMore(true);
                        mAdapter.notifyDataSetChanged();
                        page--;
                    }
                }
            }
        };
        //订阅
        mDisposable.add(observer);
        // The request runs on the io scheduler and the callbacks on the main thread, because
        // success and error change the RecyclerView and its adapter.
        Api api = UtilRetrofit.getInstance().create(Api.class);
        api.recharge(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void reload() {
        super.reload();
        // Runs the first-load request again, which builds a fresh adapter, using whatever value
        // page holds now.
        initData();
    }
}
