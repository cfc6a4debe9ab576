/*
 * Lists subscription cards for a host and keeps one selected card in currentVO. setData makes the
 * first card current. Each bind draws the current card with the selected background and white
 * text, and every other card with the unselected background. A tap makes the tapped card current,
 * redraws every row and passes its price to PriceChangeListener. Callers read the choice back
 * through getCurrentVO.
 */
package ylts.listen.host.com.ui.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.bean.vo.CardVO;
import ylts.listen.host.com.listener.CallBackListener;

/**
 * 类描述：主播购买卡适配器
 */
public class BuyCardAdapter extends RecyclerView.Adapter<BuyCardAdapter.ItemViewHolder> {

    private Context mContext;
    private List<CardVO> data;
    private CardVO currentVO;
    private ItemOnClickListener mListener;
    private PriceChangeListener mChangeListener;

    private CallBackListener mCallBackListener;
    private String bookId;

    public BuyCardAdapter(Context context) {
        mContext = context;
        mListener = new ItemOnClickListener();
    }

    public void setCallBackListener(CallBackListener callBackListener){
        this.mCallBackListener = callBackListener;
    }

    public CardVO getCurrentVO() {
        return currentVO;
    }

    public void setBookId(String bookId){
        this.bookId = bookId;
    }

    public void setData(List<CardVO> data) {
        // The list must be non-null and non-empty: its first card becomes the default selection,
        // and get(0) throws on an empty list.
        currentVO = data.get(0);
        this.data = data;
    }

    /**
     * onBindViewHolder matches the selection by object identity, so pass a card taken from the
     * current list.
     */
    public void setCurrentVO(CardVO currentVO) {
        this.currentVO = currentVO;
    }

    public void setChangeListener(PriceChangeListener changeListener) {
        this.mChangeListener = changeListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_buy_card_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        CardVO vo = data.get(position);

        // Month counts map to labels: 1 is the monthly card, 3 the quarterly and 12 the yearly.
        // Any other value sets no text, so a reused row keeps its earlier label.
        if (vo.getCardMonth() == 1)
            holder.tvDesc.setText("主播月卡");
        else if (vo.getCardMonth() == 3)
            holder.tvDesc.setText("主播季卡");
        else if (vo.getCardMonth() == 12)
            holder.tvDesc.setText("主播年卡");

        holder.tvPriceDesc.setText(vo.getCardPrice());

        // The comparison uses ==, not equals, so only the very object held in currentVO is
        // highlighted.
        if (vo == currentVO) {
            holder.layout.setBackgroundResource(R.drawable.buy_chapter_select_bg);
            holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tvPriceDesc.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.layout.setBackgroundResource(R.drawable.buy_chapter_unselect_bg);
            holder.tvDesc.setTextColor(mContext.getResources().getColor(R.color.font_color));
            holder.tvPriceDesc.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // The card rides on the view's tag so the one shared click listener knows which card was
        // tapped.
        holder.itemView.setTag(vo);
        holder.itemView.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private class ItemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CardVO tag = (CardVO) v.getTag();
            currentVO = tag;
            // All rows are redrawn so the previously selected row loses its highlight.
            notifyDataSetChanged();

            // The listener is optional; without it the selection still changes but no price is
            // reported.
            if (mChangeListener != null)
                mChangeListener.callback(tag.getCardPrice());
        }
    }

    /**
     * 价格改变的时候会回调此接口方法，动态改变价格
     */
    public interface PriceChangeListener {
        void callback(String price);
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDesc;
        private TextView tvPriceDesc;
        private ConstraintLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvPriceDesc = itemView.findViewById(R.id.tv_price_desc);
            layout = itemView.findViewById(R.id.item_layout);
        }
    }
}
