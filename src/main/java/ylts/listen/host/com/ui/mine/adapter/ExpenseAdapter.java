/*
 * Shows coin records as rows of description, date and signed amount, built on BaseCommonAdapter,
 * which calls count, getContentViewHolder and setContentData for the content rows. The same
 * adapter serves both spending and top-up lists, and setType picks the sign shown before each
 * amount.
 */
package ylts.listen.host.com.ui.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseCommonAdapter;
import ylts.listen.host.com.bean.vo.ExpenseVO;

/**
 * 月亮币消费记录Adapter
 */
public class ExpenseAdapter extends BaseCommonAdapter {

    private List<ExpenseVO> data;
    /**
     * Any value other than 1 is treated as top-up and shows a plus sign.
     */
    private int type = 1;//1是消耗，2是充值

    public void setData(List<ExpenseVO> data) {
        this.data = data;
    }

    /**
     * Appends into the list object given to setData, so the caller's list grows too. If setData
     * has not supplied a list yet, or newData is null, nothing is added. No notify call is made
     * here.
     */
    public void addData(List<ExpenseVO> newData) {
        if (data != null && newData != null) {
            data.addAll(newData);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int count() {
        return data == null ? 0 : data.size();
    }

    @Override
    protected RecyclerView.ViewHolder getContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_expense_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void setContentData(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ExpenseVO vo = data.get(position);
        viewHolder.tvDesc.setText(vo.getOrderDesc());
        viewHolder.tvTime.setText(vo.getOrderDate());
        // With type 1 and an amount of 30 the row reads -30月亮币; with type 2 it reads +30月亮币.
        if (type == 1)
            viewHolder.tvPrice.setText("-" + vo.getOrderPrice() + "月亮币");
        else
            viewHolder.tvPrice.setText("+" + vo.getOrderPrice() + "月亮币");
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDesc;
        private TextView tvTime;
        private TextView tvPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }

    }
}
