/*
 * Binds a list of CardListVO entries to rows that show a user's avatar, name, notice text and
 * validity period, plus a listen button that opens HostActivity for that row's host. The caller
 * hands over the list with setData. RecyclerView then builds rows through onCreateViewHolder and
 * fills them in onBindViewHolder. One shared ItemOnClickListener reads the row's VO back from the
 * button tag when it is clicked.
 */
package ylts.listen.host.com.ui.mine.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.bean.vo.CardListVO;
import ylts.listen.host.com.ui.book.HostActivity;

/**
 * 亮卡列表适配器
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ItemViewHolder> {


    private BaseActivity mActivity;
    private List<CardListVO> data;
    private ItemOnClickListener mListener;

    public CardListAdapter(BaseActivity activity) {
        mActivity = activity;
        mListener = new ItemOnClickListener();
    }

    /**
     * Only stores the reference, so RecyclerView redraws nothing until the caller notifies the
     * adapter of the change.
     */
    public void setData(List<CardListVO> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_card_list_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CardListVO vo = data.get(position);

        holder.tvNickName.setText(vo.getUserName());

        UtilGlide.loadImg(mActivity, vo.getUserImage(), holder.civImg);

        // A null or empty notice falls back to a fixed default caption, so the row never shows a
        // blank notice line.
        if (TextUtils.isEmpty(vo.getUserNotice()))
            holder.tvNotice.setText("有声小说演播者");
        else
            holder.tvNotice.setText(vo.getUserNotice());

        // Start and end times are joined as given, so a start of A and an end of B shows as
        // 有效时间：A-B.
        holder.tvDate.setText("有效时间：" + vo.getStartTime() + "-" + vo.getEndTime());
        // The tag is rewritten on every bind, so a recycled row's button always carries the VO of
        // the position it now shows.
        holder.tvListen.setTag(vo);
        holder.tvListen.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civImg;
        private TextView tvNickName;
        private TextView tvNotice;
        private TextView tvDate;
        private TextView tvListen;

        public ItemViewHolder(View v) {
            super(v);

            civImg = v.findViewById(R.id.civ_img);
            tvNickName = v.findViewById(R.id.tv_nickname);
            tvNotice = v.findViewById(R.id.tv_notice);
            tvListen = v.findViewById(R.id.tv_listen);
            tvDate = v.findViewById(R.id.tv_date);

        }
    }

    /**
     * One instance serves every row. It knows which host to open only through the clicked view's
     * tag, so it relies on onBindViewHolder having set that tag.
     */
    protected class ItemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CardListVO vo = (CardListVO) v.getTag();
            Bundle bundle = new Bundle();
            // HostActivity receives the host's id under the key hostId.
            bundle.putString("hostId", vo.getHostId());
            mActivity.intent(HostActivity.class, bundle);
        }
    }
}
