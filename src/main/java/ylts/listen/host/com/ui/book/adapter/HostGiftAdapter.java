/*
 * Binds a host's gift givers to ranked rows showing position, name, total with the currency label,
 * and avatar. setData only stores the list, so it must be set before the adapter is attached or
 * followed by a refresh from the caller.
 */
package ylts.listen.host.com.ui.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.bean.vo.BookGiftVO;

public class HostGiftAdapter extends RecyclerView.Adapter<HostGiftAdapter.ItemViewHolder> {

    private BaseActivity mActivity;
    private List<BookGiftVO> data;

    /**
     * The activity is kept as the context for loading avatars through UtilGlide.
     */
    public HostGiftAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    public void setData(List<BookGiftVO> data) {
        this.data = data;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_host_gift_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        BookGiftVO vo = data.get(position);

        // Position is shown 1-based, so the row at position 0 reads "1" and position 9 reads "10".
        holder.tvPosition.setText(String.valueOf(position+1));
        holder.tvName.setText(vo.getUserName());
        holder.tvPrice.setText(vo.getTotalPrice() + "月亮币");
        UtilGlide.loadHeadImg(mActivity, vo.getUserImage(), holder.civImg);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before setData.
        return data == null ? 0 : data.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPosition;
        private TextView tvPrice;
        private TextView tvName;
        private CircleImageView civImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvName = itemView.findViewById(R.id.tv_name);
            civImg = itemView.findViewById(R.id.civ_img);
        }
    }
}
