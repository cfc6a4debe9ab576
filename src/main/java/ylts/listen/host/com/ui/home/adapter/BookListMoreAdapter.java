/*
 * Binds the same book rows as BookListAdapter, but through three hooks it overrides from
 * BaseCommonAdapter. count gives the number of book rows, getContentViewHolder inflates a row, and
 * setContentData fills one. The list comes from setData and grows through addData; neither call
 * notifies the adapter. Each row is tagged with its BookVO, so the single ItemOnClickListener can
 * send that book's id, cover, title and broadcaster to BookDetailsActivity.
 */
package ylts.listen.host.com.ui.home.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.base.BaseCommonAdapter;
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.bean.vo.BookVO;
import ylts.listen.host.com.ui.book.BookDetailsActivity;

public class BookListMoreAdapter extends BaseCommonAdapter {

    private LayoutInflater mInflater;
    private BaseActivity mActivity;
    private ItemOnClickListener mListener;
    /**
     * Null until setData runs; count turns that into zero book rows.
     */
    private List<BookVO> data;

    public BookListMoreAdapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mListener = new ItemOnClickListener();
    }

    /**
     * Stores the caller's list reference without copying or notifying.
     */
    public void setData(List<BookVO> data) {
        this.data = data;
    }

    /**
     * Adds to the list in place. It does nothing when either list is null, and the caller must
     * notify afterwards.
     */
    public void addData(List<BookVO> data){
        if(this.data != null && data != null){
            this.data.addAll(data);
        }
    }

    @Override
    public int count() {
        // Counts book rows only, and this is the value the separator check below compares against.
        return data == null ? 0 : data.size();
    }

    @Override
    protected RecyclerView.ViewHolder getContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate( R.layout.recycler_category_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void setContentData(RecyclerView.ViewHolder viewHolder, int position) {
        final BookVO vo = data.get(position);
        // The cast relies on getContentViewHolder, which always returns this adapter's
        // ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        UtilGlide.loadImg(mActivity, vo.getBookImage(), holder.ivImg);

        holder.tvTitle.setText(vo.getBookTitle());
        holder.tvDesc.setText(vo.getBookDesc());
        holder.tvAnchor.setText(vo.getBookBroadcast());

        // Status 1 gives the finished badge; any other value gives the in-progress badge built
        // from getCount(). Text, background and colour are all reset, so reused holders never mix
        // the two looks.
        if(Integer.valueOf(vo.getBookUpdateStatus()) == 1){
            holder.tvStatus.setText("完结");
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_end);
            holder.tvStatus.setTextColor(0xfff25637);
        }else{
            holder.tvStatus.setText("更新至" + vo.getCount() + "集");
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_update);
            holder.tvStatus.setTextColor(0xffc3a66d);
        }

        // The separator is hidden only when position is the last book index. With count() at 3,
        // position 2 hides it; positions 0 and 1 show it.
        if(position == count() - 1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        // The tagged BookVO is what ItemOnClickListener casts back on a tap.
        holder.itemView.setTag(vo);
        holder.itemView.setOnClickListener(mListener);
    }

    private class ItemOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            BookVO vo = (BookVO) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("bookId", vo.getId());
            bundle.putString("bookImg", vo.getBookImage());
            bundle.putString("bookTitle", vo.getBookTitle());
            bundle.putString("bookHost", vo.getBookBroadcast());
            // The bundle keys match those BookListAdapter sends to the same screen.
            mActivity.intent(BookDetailsActivity.class, bundle);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivImg;
        private TextView tvTitle;
        private TextView tvAnchor;
        private TextView tvDesc;
        private TextView tvStatus;
        private View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAnchor = itemView.findViewById(R.id.tv_anchor);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvStatus = itemView.findViewById(R.id.tv_status);
            line = itemView.findViewById(R.id.line);
        }
    }
}
