/*
 * Binds a book's gift givers to rows of avatar, name, total price and rank. setData only stores
 * the list without notifying, so set it before attaching the adapter, as BookGiftActivity does.
 */
package ylts.listen.host.com.ui.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.bean.vo.BookGiftVO;

/**
 * 类描述：听书打赏适配器
 */
public class BookGiftAdapter extends RecyclerView.Adapter<BookGiftAdapter.ItemViewHolder> {

    private List<BookGiftVO> data;
    private Context mContext;

    public BookGiftAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<BookGiftVO> data) {
        this.data = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_book_gift_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        BookGiftVO vo = data.get(position);

        UtilGlide.loadHeadImg(mContext, vo.getUserImage(), holder.ivImg);
        holder.tvName.setText(vo.getUserName());
        holder.tvTotal.setText(String.valueOf(vo.getTotalPrice()));
        // Rank is the 1-based position: the row at position 0 shows "Top:1" and position 4 shows
        // "Top:5".
        holder.tvRanking.setText("Top:" + (position + 1));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData.
        return data == null ? 0 : data.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivImg;
        private TextView tvName;
        private TextView tvTotal;
        private TextView tvRanking;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvRanking = itemView.findViewById(R.id.tv_ranking);
        }
    }

}
