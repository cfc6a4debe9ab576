/*
 * Shows books recommended for one book and loads them as soon as the view is constructed.
 * requestData shows a progress bar and fetches the list for bookId. On success it hides the
 * progress bar and retry row and attaches a new BookListAdapter; on failure it shows the retry
 * row, whose button calls requestData again. The context must be a BookDetailsActivity, whose
 * mDisposable holds each request's observer.
 */
package ylts.listen.host.com.ui.book.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.bean.vo.BookVO;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.ui.book.BookDetailsActivity;
import ylts.listen.host.com.ui.home.adapter.BookListAdapter;

public class RecommendView extends LinearLayout implements View.OnClickListener {
    private View mView;
    private RecyclerView mRecyclerView;
    private BookDetailsActivity mActivity;
    private BookListAdapter mAdapter;
    private LinearLayout llRefresh;
    private MaterialButton btnRefresh;
    private ProgressBar mProgressBar;
    private TextView tvRefresh;
    private String bookId;

    public RecommendView(Context context,String bookId) {
        super(context);
        this.bookId = bookId;
        // The cast throws for any other context; the activity is needed for its mDisposable and as
        // the adapter's context.
        mActivity = (BookDetailsActivity) context;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend, this);
        initView();
        // Runs after initView because requestData uses the progress bar and retry row found there.
        requestData();
    }

    protected void initView() {
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);

        llRefresh = mView.findViewById(R.id.ll_refresh);
        btnRefresh = mView.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        mProgressBar = mView.findViewById(R.id.progressBar);
        tvRefresh = mView.findViewById(R.id.tv_refresh);
    }

    private void requestData() {
        mProgressBar.setVisibility(VISIBLE);
        BaseObserver<BaseResult<List<BookVO>>> observable = new BaseObserver<BaseResult<List<BookVO>>>(mActivity, 4) {
            @Override
            public void success(BaseResult<List<BookVO>> data) {
                super.success(data);
                mProgressBar.setVisibility(GONE);
                llRefresh.setVisibility(GONE);
                // An empty or null list leaves the RecyclerView with whatever adapter it already
                // had, so any rows shown before stay.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    mAdapter = new BookListAdapter(mActivity);
                    mAdapter.setData(data.getData());
                    mRecyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void error(BaseResult<List<BookVO>> data) {
                // llRefresh holds the retry button; a later success hides it again.
                super.error(data);
                mProgressBar.setVisibility(GONE);
                llRefresh.setVisibility(VISIBLE);
            }
        };
        mActivity.mDisposable.add(observable);
        Map<String, String> map = new HashMap<>();
        map.put("bookId", bookId);
        // The request runs on the io scheduler and delivers callbacks on the main thread, where
        // the views are changed.
        UtilRetrofit.getInstance().create(Api.class).getRecommendBookByBookId(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observable);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap starts a new request, and the progress bar shows again until that request
            // completes.
            case R.id.btn_refresh:
                requestData();
                break;
        }
    }
}
