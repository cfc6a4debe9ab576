/*
 * Lists the hosts the user follows, asking for 10 per request, and refreshes itself on an EventBus
 * event. A model-12 request builds a new HostFocusAdapter, which is also given this fragment, or
 * it shows the empty layout. Model-6 requests append items after page has been raised; scrolling
 * near the end or tapping the footer starts them. The fragment registers with EventBus in onCreate
 * and unregisters in onDestroy. Event 11 and reload both issue a model-12 request, but only the
 * event resets page to 1 first.
 */
package ylts.listen.host.com.ui.mine.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseCommonAdapter;
import ylts.listen.host.com.base.base.BaseFragment;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.base.view.CustomItemDecoration;
import ylts.listen.host.com.bean.FocusHostListResult;
import ylts.listen.host.com.common.MessageEvent;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.manager.UserManager;
import ylts.listen.host.com.ui.mine.adapter.HostFocusAdapter;

public class HostListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private HostFocusAdapter mAdapter;
    /**
     * One-based page number read by requestData; the load-more paths raise it before each request.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the fragment for its
        // whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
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
                // Load the next page when the list is close to its end
                if ((lastVisibleItemPosition + 2) >= mAdapter.getItemCount()
                        && !mAdapter.isLoadMore()
                        && mAdapter.isEnableLoadMore()
                        && mAdapter != null) {

                    // With 10 items in the adapter this fires once position 8 is visible, since 8
                    // + 2 = 10.
                    mAdapter.loadMore();
                    mAdapter.notifyDataSetChanged();
                    // Raised before requestData reads it, so the request asks for the next page.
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
     * Sends a focusHostList request for the current page and handles the reply through an
     * observer. With model 12 it builds a new list, and with any other value it appends to the
     * existing one.
     */
    private void requestData(final int model){
        BaseObserver<BaseResult<FocusHostListResult>> o = new BaseObserver<BaseResult<FocusHostListResult>>(this, model) {
            @Override
            public void success(BaseResult<FocusHostListResult> data) {
                super.success(data);
                if (model == 12) {
                    if (data.getData() != null
                            && data.getData().getList() != null
                            && !data.getData().getList().isEmpty()) {
                        // A fresh adapter replaces any previous one, which is how event 11 and
                        // reload rebuild the list.
                        mAdapter = new HostFocusAdapter(mActivity, HostListFragment.this);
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

                        // With page 1, size 10, 3 items and count 3, 0 + 3 >= 3 shows the end
                        // footer; with count 20 instead, 3 < 20 enables load more.
                        if ((data.getData().getPage()- 1)* data.getData().getSize() + data.getData().getList().size() >= data.getData().getCount()) {
                            mAdapter.setShowFooterDesc("\u6ca1\u6709\u66f4\u591a\u4e3b\u64ad~~");
                        } else {
                            mAdapter.setEnableLoadMore(true);
                        }
                        // The adapter is attached only for a non-empty first page; until then
                        // mAdapter is null.
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        // A missing or empty first page shows the empty layout instead of a list.
                        showEmptyErrorLayout("\u8fd8\u6ca1\u6709\u5173\u6ce8\u4e3b\u64ad");
                    }
                } else {
                    // An empty later page ends loading; a null data field throws here.
                    if (data.getData().getList() != null
                            && !data.getData().getList().isEmpty()) {
                        if (mAdapter != null) {
                            // New items are appended after the ones already shown.
                            mAdapter.addData(data.getData().getList());
                            mAdapter.loadMoreComplete();
                            // With page 2, size 10, 10 items and count 30, 10 + 10 = 20 < 30, so
                            // load more stays enabled.
                            if ((data.getData().getPage()- 1)* data.getData().getSize() + data.getData().getList().size() >= data.getData().getCount()) {

                                mAdapter.setShowFooterDesc("\u6ca1\u6709\u66f4\u591a\u4e3b\u64ad~~");
                            } else {
                                mAdapter.setEnableLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } else if (mAdapter != null) {
                        mAdapter.loadMoreEnd("\u6ca1\u6709\u66f4\u591a\u4e3b\u64ad~~");
                    }
                }
            }

            @Override
            public void error(BaseResult<FocusHostListResult> data) {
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

        // Tracked in mDisposable together with the fragment's other subscriptions.
        mDisposable.add(o);

        Map<String,String> map = new HashMap<>();
        map.put("uid", UserManager.getUserId(mActivity));
        // page is read at call time, so callers must change it before calling requestData.
        map.put("page", String.valueOf(page));
        map.put("size", "10");

        // The request runs on an IO thread and its result is handled on the main thread, where
        // views are updated.
        UtilRetrofit.getInstance().create(Api.class)
                .focusHostList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
    }


    /**
     * Public, and shows the same empty layout and text as an empty first load.
     */
    public void showEmpty() {
        showEmptyErrorLayout("\u8fd8\u6ca1\u6709\u5173\u6ce8\u4e3b\u64ad");
    }

    /**
     * Runs on the main thread. Event 11 reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Every event is logged, but only event 11 leads to a request.
        Log.d("aaa","eventbus");
        if (event.getEvent() == 11) {
            // Reset before requestData reads it, so the model-12 request fetches the first page
            // and a new adapter replaces the old list.
            page = 1;
            requestData(12);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery once the fragment is destroyed, matching the
        // registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void reload() {
        super.reload();
        // Reruns the first-load request with whatever value page currently holds.
        requestData(12);
    }
}
