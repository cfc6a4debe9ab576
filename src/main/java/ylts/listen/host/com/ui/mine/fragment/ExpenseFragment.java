/*
 * Lists the user's spending records in a RecyclerView with dividers, asking for 10 per request.
 * initData and reload request the current page with model 12. On success this builds a new
 * ExpenseAdapter, or it shows an empty layout with an image. Scrolling near the end or tapping the
 * footer raises page and requests again with model 6, and those items are appended. A successful
 * reply sets page to the server's page number, and a failed model-6 request steps it back.
 */
package ylts.listen.host.com.ui.mine.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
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

public class ExpenseFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private ExpenseAdapter mAdapter;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expense;
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean showActionBar() {
        return false;
    }

    @Override
    protected int setActionBar() {
        return 0;
    }

    @Override
    protected void initView() {
        mRecyclerView = frameContext.findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        CustomItemDecoration decoration = new CustomItemDecoration(1);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // There is nothing to page until a non-empty first response creates the adapter.
                if (mAdapter == null) {
                    return;
                }
                // Load the next page when the list is close to its end
                if ((lastVisibleItemPosition + 2) >= mAdapter.getItemCount()
                        && !mAdapter.isLoadMore()
                        && mAdapter.isEnableLoadMore()
                        && mAdapter != null) {

                    // With 10 items in the adapter this fires once position 8 is visible, since 8
                    // + 2 = 10.
                    mAdapter.loadMore();
                    mAdapter.notifyDataSetChanged();
                    // Raised before requestData builds its map, so the request asks for the next
                    // page.
                    page++;
                    requestData(6);
                }
            }
        });
    }

    @Override
    protected void initData() {
        requestData(12);
    }

    /**
     * Sends an expense request for the current page and handles the reply through an observer. The
     * model value selects the handling: 12 builds a new list, and 6 appends to the existing one.
     */
    private void requestData(final int model){
        Map<String,String> map = new HashMap<>();
        map.put("uid", UserManager.getUserId(mActivity));
        // page is read here when the map is built, so any change must happen before the call.
        map.put("page", String.valueOf(page));
        map.put("size","10");
        BaseObserver<BaseResult<ExpenseResult>> observer = new BaseObserver<BaseResult<ExpenseResult>>(this, model) {
            @Override
            public void success(BaseResult<ExpenseResult> data) {
                super.success(data);
                if (data == null
                        || data.getData() == null
                        || data.getData().getList() == null
                        || data.getData().getList().isEmpty()) {
                    // An empty later page ends loading and shows the end-of-list footer; page
                    // stays incremented.
                    if (model == 12) {
                        // An empty first load shows the empty layout with its image instead of a
                        // list.
                        showEmptyErrorLayout("\u8fd8\u6ca1\u6709\u6d88\u8d39\u8bb0\u5f55\u54e6~~~", R.mipmap.money_empty);
                    } else if (mAdapter != null) {
                        mAdapter.loadMoreEnd("\u6ca1\u6709\u66f4\u591a\u7ae0\u8282~~");
                    }
                } else {
                    // Takes the page number from the reply, so the local counter follows the
                    // server's answer.
                    page = data.getData().getPage();
                    if(model == 12){
                        // A fresh adapter on each model-12 success, so a reload replaces the whole
                        // list.
                        mAdapter = new ExpenseAdapter();
                        mAdapter.setType(1);
                        // Tapping the footer repeats the scroll trigger's steps: mark loading,
                        // raise page, request model 6.
                        mAdapter.setListener(new BaseCommonAdapter.LoadMoreOnClickListener() {
                            @Override
                            public void click() {
                                if (mAdapter != null) {
                                    mAdapter.loadMore();
                                    mAdapter.notifyDataSetChanged();
                                    page++;
                                    requestData(6);
                                }
                            }
                        });

                        // With page 2, size 10, 4 items and count 14, 10 + 4 >= 14 shows the end
                        // footer; with count 30 instead, load more stays enabled.
                        if ((data.getData().getPage()- 1)* data.getData().getSize() + data.getData().getList().size() >= data.getData().getCount()) {
                            mAdapter.setShowFooterDesc("\u6ca1\u6709\u66f4\u591a\u7ae0\u8282~~");
                        } else {
                            mAdapter.setEnableLoadMore(true);
                        }
                        // Data and footer state are both set before the adapter is attached, so
                        // the first layout shows them together.
                        mAdapter.setData(data.getData().getList());
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        if (mAdapter != null) {
                            // New items are appended after the ones already shown.
                            mAdapter.addData(data.getData().getList());
                            mAdapter.loadMoreComplete();
                            // Same total check as the first page: with page 3, size 10, 10 items
                            // and count 40, 30 < 40 keeps load more enabled.
                            if ((data.getData().getPage()- 1)* data.getData().getSize() + data.getData().getList().size() >= data.getData().getCount()) {

                                mAdapter.setShowFooterDesc("\u6ca1\u6709\u66f4\u591a\u7ae0\u8282~~");
                            } else {
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void error(BaseResult<ExpenseResult> data) {
                super.error(data);
                // Only a failed load-more turns on tap-to-retry and steps page back; a failed
                // first load leaves page and the adapter as they were.
                if (model == 6 && mAdapter != null) {
                    mAdapter.setClickLoadMore(true);
                    mAdapter.notifyDataSetChanged();
                    page--;
                }
            }
        };
        // Tracked in mDisposable together with the fragment's other subscriptions.
        mDisposable.add(observer);

        // The request runs on an IO thread and its result is handled on the main thread, where
        // views are updated.
        UtilRetrofit.getInstance().create(Api.class)
                .expense(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void reload() {
        super.reload();
        // Reruns the model-12 request through initData after the base class's reload step.
        initData();
    }
}
