/*
 * Shows a list of sections, each a titled block holding its own nested RecyclerView. A section of
 * type 1 gets a three-column book grid filled by HomeItemAdapter, plus a "more" link when it has
 * more than 6 entries. Any other type gets a horizontal strip of hosts filled by HomeHostAdapter.
 * getItemViewType applies that rule, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder by the same rule before handing the section's list to the
 * nested adapter. Tapping "more" sends the section's id and title to
 * HomeActivityMoreBookListActivity.
 */
package ylts.listen.host.com.ui.home.adapter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.view.RecyclerGridDecoration;
import ylts.listen.host.com.bean.vo.HomeListVO;
import ylts.listen.host.com.ui.home.HomeActivityMoreBookListActivity;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int ACTIVITY_BOOK_ITEM = 1;
    private static final int ACTIVITY_HOST_ITEM = 2;

    private LayoutInflater mInflater;
    private BaseActivity mActivity;
    /**
     * Null until setData runs, giving zero sections.
     */
    private List<HomeListVO> data;

    /**
     * One instance is shared by every "more" link. It reads the section from the clicked view's
     * tag.
     */
    private HomeAdapter.ItemOnClickListener mListener;

    public HomeAdapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mListener = new ItemOnClickListener();
    }

    /**
     * Keeps the caller's list reference and does not notify.
     */
    public void setData(List<HomeListVO> data) {
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than ACTIVITY_BOOK_ITEM gets the host layout.
        if (viewType == ACTIVITY_BOOK_ITEM){
            View itemView = mInflater.inflate( R.layout.recycler_home_item, parent, false);
            holder = new ActivityBookItemViewHolder(itemView);
        }else{
            View itemView = mInflater.inflate( R.layout.recycler_home_host_list, parent, false);
            holder = new ActivityHostItemViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeListVO vo = data.get(position);
        // The type is recomputed with the same rule used at creation, so the cast below matches
        // the holder's actual class.
        if(getItemViewType(position) == ACTIVITY_BOOK_ITEM){
            ActivityBookItemViewHolder viewDetail = (ActivityBookItemViewHolder) holder;
            viewDetail.tvTitle.setText(vo.getTitle());
            // The link shows only when getCount() exceeds 6: a count of 7 shows it, while 6 hides
            // it.
            if(vo.getCount() > 6){
                viewDetail.tvMore.setVisibility(View.VISIBLE);
                viewDetail.tvMore.setTag(vo);
                viewDetail.tvMore.setOnClickListener(mListener);
            }else{
                viewDetail.tvMore.setVisibility(View.GONE);
                // Clearing the listener stops a recycled holder from keeping the click handler and
                // tag of an earlier section.
                viewDetail.tvMore.setOnClickListener(null);
            }

            // When the nested list's tag holds an adapter, that adapter gets the new list and a
            // notifyDataSetChanged. Otherwise a new HomeItemAdapter is created and attached, and
            // attaching it binds its items.
            HomeItemAdapter adapter = (HomeItemAdapter) viewDetail.mRecyclerView.getTag();
            if(adapter == null){
                adapter = new HomeItemAdapter(mActivity);
                adapter.setData(vo.getActivityList());
                viewDetail.mRecyclerView.setAdapter(adapter);
            }else{
                adapter.setData(vo.getActivityList());
                adapter.notifyDataSetChanged();
            }
        }else{
            ActivityHostItemViewHolder viewHost = (ActivityHostItemViewHolder) holder;
            viewHost.tvTitle.setText(vo.getTitle());
            // Host sections never show the "more" link.
            viewHost.tvMore.setVisibility(View.GONE);

            // Same reuse-or-create step as for books, using HomeHostAdapter and the section's host
            // list.
            HomeHostAdapter adapter = (HomeHostAdapter) viewHost.mRecyclerView.getTag();
            if(adapter == null){
                adapter = new HomeHostAdapter(mActivity);
                adapter.setData(vo.getHostList());
                viewHost.mRecyclerView.setAdapter(adapter);
            }else{
                adapter.setData(vo.getHostList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        HomeListVO vo = data.get(position);
        // Type 1 maps to the book grid; every other value maps to the host strip.
        if(vo.getType() == 1){
            return ACTIVITY_BOOK_ITEM;
        }else{
            return ACTIVITY_HOST_ITEM;
        }
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected class ActivityBookItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private TextView tvMore;
        private RecyclerView mRecyclerView;

        public ActivityBookItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);

            // A ColorDrawable reports -1 for its intrinsic size by default. The overrides give the
            // divider a width of 30 and a height of 0 for RecyclerGridDecoration.
            ColorDrawable divider = new ColorDrawable(0xffffffff) {
                @Override
                public int getIntrinsicWidth() {
                    return 30;
                }
                @Override
                public int getIntrinsicHeight() {
                    return 0;
                }
            };
            mRecyclerView.addItemDecoration(new RecyclerGridDecoration(mActivity, divider));
            // The grid opts out of nested scrolling with the outer list.
            mRecyclerView.setNestedScrollingEnabled(false);
            // Three columns, laid out vertically by GridLayoutManager's default orientation.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        }
    }

    protected class ActivityHostItemViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private TextView tvMore;
        private RecyclerView mRecyclerView;

        public ActivityHostItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            // The host strip scrolls sideways, and unlike the book grid it keeps nested scrolling
            // at the default.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            // Same kind of white divider as the book grid, but 50 wide.
            ColorDrawable divider = new ColorDrawable(0xffffffff) {
                @Override
                public int getIntrinsicWidth() {
                    return 50;
                }
                @Override
                public int getIntrinsicHeight() {
                    return 0;
                }
            };
            mRecyclerView.addItemDecoration(new RecyclerGridDecoration(mActivity, divider));
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    //更多
    private class ItemOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The tag is the HomeListVO set in onBindViewHolder, set only while the link is
            // visible.
            HomeListVO vo = (HomeListVO) view.getTag();
            Bundle bundle = new Bundle();
            // HomeActivityMoreBookListActivity reads these keys for the section id and the title.
            bundle.putInt("activityId", Integer.parseInt(vo.getActivityId()));
            bundle.putString("activityTitle", vo.getTitle());
            mActivity.intent(HomeActivityMoreBookListActivity.class, bundle);
        }
    }
}
