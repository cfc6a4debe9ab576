/*
 * Shows the user's collected books as a paged list, asking for 10 per request. initData asks for
 * the current page with model 12. On success it builds a fresh BookListMoreAdapter, or it shows an
 * empty layout. Later pages are requested with model 6, either when scrolling nears the end or
 * when the footer is tapped, and their items are appended. The shared page field is raised before
 * each load-more request and lowered again on error. Whether more pages exist is decided by
 * comparing the items received so far with the server's total count.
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
import ylts.listen.host.com.bean.BookListResult;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.manager.UserManager;
import ylts.listen.host.com.ui.home.adapter.BookListMoreAdapter;

public class CollectListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private BookListMoreAdapter mAdapter;
    /**
     * One-based page number read by requestData; the load-more paths raise it before calling
     * requestData.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler;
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
        mRecyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The adapter is null until the first page loads with data, so it is checked
                // before the other conditions use it.
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // Load the next page when the list is close to its end
                if (mAdapter != null
                        && (lastVisibleItemPosition + 4) >= mAdapter.getItemCount()
                        && !mAdapter.isLoadMore()
                        && mAdapter.isEnableLoadMore()) {

                    // With 12 items in the adapter this fires once position 8 or later is visible,
                    // since 8 + 4 = 12.
                    mAdapter.loadMore();
                    mAdapter.notifyDataSetChanged();
                    // Raised before requestData reads it, so the request asks for the next page;
                    // the error callback undoes this.
                    page++;
                    requestData(6);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Model 12 marks the first load; success branches on it to build the adapter instead of
        // appending.
        requestData(12);
    }

    /**
     * Sends a collectList request for the current page and handles the reply through an observer.
     * The model value picks the handling: 12 gets first-load handling, and any other value, 6
     * here, gets append handling.
     */
    private void requestData(final int model){
        BaseObserver<BaseResult<BookListResult>> o = new BaseObserver<BaseResult<BookListResult>>(this, model) {
            @Override
            public void success(BaseResult<BookListResult> data) {
                super.success(data);
                if (model == 12) {
                    if (data.getData() != null
                            && data.getData().getList() != null
                            && !data.getData().getList().isEmpty()) {
                        // A new adapter replaces any previous one, so each model-12 success starts
                        // the list over.
                        mAdapter = new BookListMoreAdapter(mActivity);
                        mAdapter.setData(data.getData().getList());
                        // Tapping the footer repeats the scroll trigger's steps: mark loading,
                        // raise page, request model 6.
                        mAdapter.setListener(new BaseCommonAdapter.LoadMoreOnClickListener() {
                            @Override
                            public void click() {
                                mAdapter.loadMore();
                                mAdapter.notifyDataSetChanged();
                                page++;
                                requestData(6);
                            }
                        });

                        // All items are in when the items before this page plus this page's items
                        // reach the total. With page 1, size 10, 7 items and count 7, 0 + 7 >= 7
                        // shows the end footer. With 10 items and count 25, 10 < 25 enables load
                        // more.
                        if ((data.getData().getPage()- 1)* data.getData().getSize() + data.getData().getList().size() >= data.getData().getCount()) {
                            mAdapter.setShowFooterDesc("\u6ca1\u6709\u66f4\u591a\u4e66\u7c4d~~");
                        } else {
                            mAdapter.setEnableLoadMore(true);
                        }
                        // The adapter is attached only for a non-empty first page; until then
                        // mAdapter stays null, which the scroll listener checks.
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        // A missing or empty first page shows the empty layout instead of a list.
                        showEmptyErrorLayout("\u8fd8\u6ca1\u6709\u6536\u85cf\u4e66\u7c4d~");
                    }
                } else {
                    if (data == null
                            || data.getData() == null
                            || data.getData().getList() == null
                            || data.getData().getList().isEmpty()) {
                        // A later page with no items ends loading and shows the end footer text.
                        mAdapter.loadMoreComplete();
                        mAdapter.setShowFooterDesc("\u6ca1\u6709\u66f4\u591a\u4e66\u7c4d~~");
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (mAdapter != null) {
                            // New items are appended after the ones already shown.
                            mAdapter.addData(data.getData().getList());
                            mAdapter.loadMoreComplete();
                            // Same total check as the first page: with page 3, size 10, 5 items
                            // and count 25, 20 + 5 >= 25, so no further page is offered.
                            if ((data.getData().getPage()- 1)* data.getData().getSize() + data.getData().getList().size() >= data.getData().getCount()) {

                                mAdapter.setShowFooterDesc("\u6ca1\u6709\u66f4\u591a\u4e66\u7c4d~~");
                            } else {
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void error(BaseResult<BookListResult> data) {
                super.error(data);
                if (mAdapter != null) {
                    // Undoes the increment made before the failed request, so a retry asks for the
                    // same page.
                    page--;
                    // Let the user retry loading by tapping the footer
                    mAdapter.setClickLoadMore(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        // The observer is added to mDisposable before subscribing, so it is tracked with the
        // fragment's other subscriptions.
        mDisposable.add(o);

        Map<String,String> map = new HashMap<>();
        map.put("uid", UserManager.getUserId(mActivity));
        // page is read at call time, so callers must change it before calling requestData.
        map.put("page", String.valueOf(page));
        map.put("size", "10");

        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the callbacks touch views.
        UtilRetrofit.getInstance().create(Api.class)
                .collectList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
    }
}
