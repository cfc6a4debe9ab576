/*
 * Shows the gift reward ranking for one book. getIntentData takes bookId from saved state or the
 * launching intent, and onSaveInstanceState writes it back so a recreated screen asks for the same
 * book. initData sends bookId to the bookGift API on an IO thread and handles the reply on the
 * main thread. It then either shows the empty layout or fills the list. initData reads both bookId
 * and mRecyclerView, so getIntentData and initView must run before it.
 */
package ylts.listen.host.com.ui.book;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.PlayerBaseActivity;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.base.view.CustomItemDecoration;
import ylts.listen.host.com.bean.vo.BookGiftVO;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.ui.book.adapter.BookGiftAdapter;

/**
 * 类描述：书籍礼物打赏榜
 */
public class BookGiftActivity extends PlayerBaseActivity {

    private String bookId;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_gift);
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);

        // A vertical LinearLayoutManager gives one row per giver, in the order of the returned
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);

        CustomItemDecoration decoration = new CustomItemDecoration(1);
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("bookId", bookId);

        // The observer is built first and added to mDisposable, so it is tracked there before the
        // request is subscribed.
        BaseObserver<BaseResult<List<BookGiftVO>>> observer = new BaseObserver<BaseResult<List<BookGiftVO>>>(mActivity, 3) {
            @Override
            public void success(BaseResult<List<BookGiftVO>> data) {
                super.success(data);
                List<BookGiftVO> list = data.getData();

                // A null or empty list shows the empty layout and returns before any adapter is
                // attached, so the list stays blank.
                if (list == null || list.isEmpty()) {
                    showEmptyErrorLayout();
                    return;
                }

                BookGiftAdapter adapter = new BookGiftAdapter(mActivity);
                adapter.setData(data.getData());
                mRecyclerView.setAdapter(adapter);
            }
        };
        mDisposable.add(observer);

        UtilRetrofit.getInstance()
                .create(Api.class)
                .bookGift(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent. On first launch, the intent's extras must
        // be present and hold bookId.
        if (savedInstanceState != null)
            bookId = savedInstanceState.getString("bookId");
        else
            bookId = getIntent().getExtras().getString("bookId");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bookId", bookId);
    }

    @Override
    protected String setTitle() {
        return "礼物打赏榜";
    }

    @Override
    protected boolean showActionBar() {
        return true;
    }
}
