/*
 * Shows a list of books and opens the book details screen when a row is tapped. Each row shows a
 * cover, title, description, broadcaster and an update-status badge. Callers hand over the list
 * with setData and may append more with addData; neither call notifies the RecyclerView, so the
 * caller must do that. onBindViewHolder fills each row and tags its view with the BookVO, and one
 * shared ItemOnClickListener reads that tag to build the bundle for BookDetailsActivity.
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
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.bean.vo.BookVO;
import ylts.listen.host.com.ui.book.BookDetailsActivity;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.ItemViewHolder> {

    private LayoutInflater mInflater;
    private BaseActivity mActivity;
    /**
     * One listener instance serves every row. It learns which book was tapped from the row view's
     * tag, not from the adapter position.
     */
    private ItemOnClickListener mListener;
    /**
     * Holds the list passed to setData, and addData grows it in place. It stays null until setData
     * runs, which getItemCount reports as zero rows.
     */
    private List<BookVO> data;

    public BookListAdapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mListener = new ItemOnClickListener();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in the adapter. No
     * notify call is made here.
     */
    public void setData(List<BookVO> data) {
        this.data = data;
    }

    /**
     * Appends to the list set earlier. If setData was never called, or the argument is null,
     * nothing happens. The caller has to notify the adapter afterwards.
     */
    public void addData(List<BookVO> data){
        if(this.data != null && data != null){
            this.data.addAll(data);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params; RecyclerView attaches
        // the view itself.
        View itemView = mInflater.inflate( R.layout.recycler_category_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final BookVO vo = data.get(position);
        UtilGlide.loadImg(mActivity, vo.getBookImage(), holder.ivImg);

        holder.tvTitle.setText(vo.getBookTitle());
        holder.tvDesc.setText(vo.getBookDesc());
        holder.tvAnchor.setText(vo.getBookBroadcast());

        // Status 1 selects the finished badge; any other value selects the in-progress badge,
        // whose text includes getCount(). Both branches set text, background and colour, so a
        // recycled row never keeps the other state's look.
        if(Integer.valueOf(vo.getBookUpdateStatus()) == 1){
            holder.tvStatus.setText("完结");
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_end);
            holder.tvStatus.setTextColor(0xfff25637);
        }else{
            holder.tvStatus.setText("更新至" + vo.getCount() + "集");
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_update);
            holder.tvStatus.setTextColor(0xffc3a66d);
        }

        // Only the last row hides its separator. With 5 books, position 4 hides it and positions 0
        // to 3 show it. The else branch restores the separator on a view that was last bound at
        // the end.
        if(position == getItemCount() - 1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        // The tag is how the shared listener finds this row's book.
        holder.itemView.setTag(vo);
        holder.itemView.setOnClickListener(mListener);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private class ItemOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The cast holds because onBindViewHolder tags each item view with its BookVO before
            // attaching this listener.
            BookVO vo = (BookVO) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("bookId", vo.getId());
            bundle.putString("bookImg", vo.getBookImage());
            bundle.putString("bookTitle", vo.getBookTitle());
            bundle.putString("bookHost", vo.getBookBroadcast());
            // The id, cover, title and broadcaster travel to BookDetailsActivity under fixed
            // string keys, so those keys must match what that screen reads.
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
