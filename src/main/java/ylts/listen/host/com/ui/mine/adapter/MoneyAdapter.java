/*
 * Shows purchasable coin packages as cells and keeps one of them selected in currVO. setData
 * selects the first package. A tap on any cell moves the selection and redraws every cell, so only
 * the selected one gets the highlighted background. It then calls the optional CallBackListener so
 * the screen can read getCurrVO.
 */
package ylts.listen.host.com.ui.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.util.UtilDisplay;
import ylts.listen.host.com.bean.vo.MoneyVO;
import ylts.listen.host.com.listener.CallBackListener;

/**
 * 购买月亮币列表Adapter
 */
public class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.ItemViewHolder> {

    private BaseActivity mActivity;
    private List<MoneyVO> data;
    /**
     * Compared by money id in onBindViewHolder to choose each cell's background.
     */
    private MoneyVO currVO;
    private CallBackListener mListener;


    public MoneyAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    public void setListener(CallBackListener listener) {
        mListener = listener;
    }

    /**
     * data must hold at least one entry: get(0) throws on an empty list, and a null list throws
     * before anything is selected.
     */
    public void setData(List<MoneyVO> data) {
        this.data = data;

        //默认第一个选中
        currVO = data.get(0);
    }

    public MoneyVO getCurrVO() {
        return currVO;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_money_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MoneyVO vo = data.get(position);
        holder.tvNum.setText(vo.getMoneyNum() + "月亮币");
        // Only the price is divided by 100 before 元 is appended; the coin count is shown as
        // stored.
        holder.tvPrice.setText(vo.getMoneyPrice() / 100 + "元");

        if (vo.getMoneyId() == currVO.getMoneyId())
            holder.llLayout.setBackgroundResource(R.drawable.money_item_select_bg);
        else
            holder.llLayout.setBackgroundResource(R.drawable.money_item_bg);

        // A new listener is made on each bind so that it captures this position's vo.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currVO = vo;
                // A full refresh is needed because the previously selected cell, wherever it is,
                // must lose its highlight.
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

        private TextView tvNum;
        private TextView tvPrice;
        private LinearLayout llLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvPrice = itemView.findViewById(R.id.tv_price);
            llLayout = itemView.findViewById(R.id.ll_layout);

            // Each cell is a third of the screen width after 60dp is taken off. On a 1080px-wide
            // screen where 60dp is 180px, that gives 900 / 3 = 300px per cell.
            int screenWidth = UtilDisplay.getScreenWidth(mActivity) - UtilDisplay.dip2px(mActivity, 60.0F);
            // -1 is MATCH_PARENT, so the cell fills its parent's height.
            llLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, -1));
        }
    }
}
