/*
 * Lists a host's gifts in a RecyclerView through HostGiftAdapter, using either data passed to
 * initData or data fetched by refreshData. Both paths share mAdapter: initData always builds a new
 * one, while refreshData reuses it when present. empty() hides the list behind an empty-state
 * label, and a non-empty refresh reverses that.
 */
package ylts.listen.host.com.ui.book.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.base.view.CustomItemDecoration;
import ylts.listen.host.com.bean.vo.BookGiftVO;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.ui.book.adapter.HostGiftAdapter;

public class HostGiftListView extends LinearLayout {

    private View mView;
    private RecyclerView mRecyclerView;
    private HostGiftAdapter mAdapter;
    /**
     * Kept as a BaseActivity so request observers can be added to its mDisposable.
     */
    private BaseActivity mActivity;
    private TextView tvEmpty;

    public HostGiftListView(BaseActivity activity) {
        super(activity);
        mActivity = activity;
        mView = LayoutInflater.from(activity).inflate(R.layout.view_host_gift_list, this);
        initView();
    }

    protected void initView() {
        tvEmpty = findViewById(R.id.tv_empty);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);

        CustomItemDecoration itemDecoration = new CustomItemDecoration(1);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Replaces any existing adapter; refreshData later updates this same instance.
     */
    public void initData(List<BookGiftVO> list) {
        mAdapter = new HostGiftAdapter(mActivity);
        mAdapter.setData(list);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void empty() {
        tvEmpty.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
    }

    /**
     * Requests the gift list for hostId; results are delivered on the main thread.
     */
    public void refreshData(String hostId) {
        Map<String, String> map = new HashMap<>();
        map.put("hostId", hostId);
        BaseObserver<BaseResult<List<BookGiftVO>>> observable = new BaseObserver<BaseResult<List<BookGiftVO>>>(mActivity, 13) {
            @Override
            public void success(BaseResult<List<BookGiftVO>> data) {
                // Only a non-empty list changes the screen: it shows the list, hides the empty
                // label, and either creates the adapter on first use or resets its data and
                // redraws. A null or empty list leaves the current state as it was.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    tvEmpty.setVisibility(GONE);
                    mRecyclerView.setVisibility(VISIBLE);
                    if (mAdapter==null){
                        mAdapter = new HostGiftAdapter(mActivity);
                        mAdapter.setData(data.getData());
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.setData(data.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void error(BaseResult<List<BookGiftVO>> data) {
                super.error(data);
            }
        };
        // The observer joins the activity's mDisposable before the request is subscribed on the io
        // scheduler.
        mActivity.mDisposable.add(observable);
        UtilRetrofit.getInstance().create(Api.class).hostGiftList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observable);

    }
}
