/*
 * Shows gifts as selectable rows and tracks the chosen gift. setData selects the first gift when
 * the list has any. Each bind highlights the row whose id matches the chosen gift. A tap makes
 * that gift current, redraws all rows and fires the optional CallBackListener, after which the
 * caller can read getCurrentVO.
 */
package ylts.listen.host.com.ui.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.bean.vo.GiftVO;
import ylts.listen.host.com.listener.CallBackListener;

/**
 * 类描述：打赏适配器
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ItemViewHolder> {

    private Context mContext;
    private List<GiftVO> data;
    private CallBackListener mListener;
    private GiftVO currentVO;

    public GiftAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<GiftVO> data) {
        this.data = data;
        // A null or empty list leaves currentVO as it was, which is null if no earlier list had
        // gifts.
        if (data != null && !data.isEmpty())
            currentVO = data.get(0);
    }

    public GiftVO getCurrentVO() {
        return currentVO;
    }

    public void setListener(CallBackListener listener) {
        this.mListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_gift_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GiftVO vo = data.get(position);

        // Selection is matched by id, so currentVO must be non-null whenever rows are bound;
        // setData ensures this for any non-empty list. Resource 0 clears the background, since a
        // reused row may still carry an earlier highlight.
        if (currentVO.getId() == vo.getId())
            holder.itemView.setBackgroundResource(R.drawable.select_gift_bg);
        else
            holder.itemView.setBackgroundResource(0);

        UtilGlide.loadImg(mContext, vo.getGiftImage(), holder.ivImg);
        holder.tvName.setText(vo.getGiftName());
        // The price is followed by the currency label, so a price of 10 shows as "10月亮币".
        holder.tvPrice.setText(vo.getGiftPrice() + "月亮币");

        // A new listener per bind captures this row's gift and replaces any listener left on a
        // reused view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentVO = vo;
                notifyDataSetChanged();
                if (mListener != null)
                    mListener.callback();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private TextView tvName;
        private TextView tvPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
