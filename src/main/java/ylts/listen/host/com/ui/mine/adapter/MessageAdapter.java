/*
 * Shows message rows of title, content and time on top of BaseCommonAdapter. The base class asks
 * count how many content rows exist, getContentViewHolder for a new row view, and setContentData
 * to fill it. The list comes from setData and can be extended page by page with addData.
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
import ylts.listen.host.com.bean.vo.MessageVO;

/**
 * 消息界面Adapter
 */
public class MessageAdapter extends BaseCommonAdapter {


    private List<MessageVO> data;

    public void setData(List<MessageVO> data) {
        this.data = data;
    }

    /**
     * Appends into the list given to setData and makes no notify call. When no list has been set
     * yet, or newData is null, the new items are dropped.
     */
    public void addData(List<MessageVO> newData) {
        if (data != null && newData != null)
            data.addAll(newData);
    }

    @Override
    public int count() {
        // Zero until setData supplies a list.
        return data == null ? 0 : data.size();
    }

    @Override
    protected RecyclerView.ViewHolder getContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_message_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void setContentData(RecyclerView.ViewHolder holder, int position) {
        // position indexes data directly, so it must fall between 0 and count() minus 1.
        MessageVO vo = data.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.tvTitle.setText(vo.getTitle());
        viewHolder.tvContent.setText(vo.getContent());
        viewHolder.tvTime.setText(vo.getTime());
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
