/*
 * Wraps a RecyclerView that lists a host's books through HostBookListAdapter. The constructor
 * inflates the layout and sets a vertical linear layout manager. initData then supplies the data,
 * and empty() swaps the list for an empty-state label.
 */
package ylts.listen.host.com.ui.book.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.bean.vo.BookVO;
import ylts.listen.host.com.bean.vo.CardVO;
import ylts.listen.host.com.ui.home.adapter.HostBookListAdapter;

public class HostBookListView extends LinearLayout {

    private View mView;
    private RecyclerView mRecyclerView;
    private HostBookListAdapter mAdapter;
    private BaseActivity mActivity;
    private TextView tvEmpty;

    public HostBookListView(BaseActivity activity) {
        super(activity);
        mActivity = activity;
        mView = LayoutInflater.from(activity).inflate(R.layout.view_host_book_list, this);
        initView();
    }

    protected void initView() {
        tvEmpty = findViewById(R.id.tv_empty);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(manager);
    }

    /**
     * Each call builds a fresh adapter; the card list and nickname are handed over before the book
     * list, and then the adapter is attached.
     */
    public void initData(List<BookVO> list,List<CardVO> cardList,String nickname) {
        mAdapter = new HostBookListAdapter(mActivity);
        mAdapter.setCardData(cardList);
        mAdapter.setNickname(nickname);
        mAdapter.setData(list);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Hides the list and shows the empty label; nothing in this class makes the list visible
     * again.
     */
    public void empty() {
        tvEmpty.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
    }
}
