/*
 * Fills the book grid inside a HomeAdapter section. Each cell shows a cover, title and
 * broadcaster, and a tap opens BookDetailsActivity with only the book id. Every holder sizes its
 * cover as a square so that three cells fit across the screen width.
 */
package ylts.listen.host.com.ui.home.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.util.UtilDisplay;
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.bean.vo.BookVO;
import ylts.listen.host.com.ui.book.BookDetailsActivity;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ItemViewHolder> {

    private LayoutInflater mInflater;
    private BaseActivity mActivity;
    private ItemOnClickListener mListener;
    /**
     * Null until setData runs; getItemCount then reports no cells.
     */
    private List<BookVO> data;

    public HomeItemAdapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mListener = new ItemOnClickListener();
    }

    /**
     * Keeps the caller's list reference; HomeAdapter notifies when it replaces the list on a
     * reused adapter.
     */
    public void setData(List<BookVO> data) {
        this.data = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate( R.layout.recycler_home_hot_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final BookVO vo = data.get(position);
        UtilGlide.loadImg(mActivity, vo.getBookImage(), holder.ivImg);
        holder.tvTitle.setText(vo.getBookTitle());
        holder.tvAnchor.setText(vo.getBookBroadcast());
        // The tag lets the one shared listener know which book was tapped.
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
            BookVO vo = (BookVO) view.getTag();
            Bundle bundle = new Bundle();
            // Unlike the book list adapters, this sends only "bookId" and no cover, title or
            // broadcaster.
            bundle.putString("bookId", vo.getId());
            mActivity.intent(BookDetailsActivity.class, bundle);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivImg;
        private TextView tvTitle;
        private TextView tvAnchor;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAnchor = itemView.findViewById(R.id.tv_anchor);

            // Square cover sized to a third of the screen width minus margins and spacing
            int width = (UtilDisplay.getScreenWidth(mActivity) - UtilDisplay.dip2px(mActivity,30f) - 30 * 2) / 3;
            // Width and height are the same value, so the cover is square. With a screen width of
            // 1080 and a dip2px result of 90, the value is (1080 - 90 - 60) / 3 = 310, and integer
            // division drops any remainder. The 30 * 2 term equals two of the 30-wide dividers
            // that HomeAdapter sets for this grid.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            ivImg.setLayoutParams(params);
        }
    }
}
