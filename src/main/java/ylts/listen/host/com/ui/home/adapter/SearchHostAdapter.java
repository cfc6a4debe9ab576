/*
 * Shows host search results in a RecyclerView, with each row giving the host's avatar and
 * nickname. The list comes from setData. Each bound row stores its HostVO as the view tag, and one
 * shared click listener reads that tag to open HostActivity with the host's id under "hostId".
 */
package ylts.listen.host.com.ui.home.adapter;

import android.os.Bundle;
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
import ylts.listen.host.com.bean.vo.HostVO;
import ylts.listen.host.com.ui.book.HostActivity;

public class SearchHostAdapter extends RecyclerView.Adapter<SearchHostAdapter.ItemViewHolder> {

    /**
     * Supplies the context for avatar loading and starts HostActivity.
     */
    private BaseActivity mActivity;
    private ItemOnClickListener mListener;
    /**
     * This is null until setData is called, and getItemCount then reports zero rows.
     */
    private List<HostVO> data;

    public SearchHostAdapter(BaseActivity activity) {
        mActivity = activity;
        mListener = new ItemOnClickListener();
    }

    /**
     * Only swaps the list reference, so the view refreshes only after the caller notifies the
     * adapter.
     */
    public void setData(List<HostVO> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public SearchHostAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_search_host_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHostAdapter.ItemViewHolder holder, int position) {
        HostVO vo = data.get(position);

        // Avatars go through UtilGlide.loadHeadImg.
        UtilGlide.loadHeadImg(mActivity, vo.getUserImage(), holder.civImg);

        holder.tvNickName.setText(vo.getNickname());

        // The tag and the shared listener are set again on each bind so a recycled row opens the
        // host it now shows.
        holder.itemView.setTag(vo);
        holder.itemView.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 内部类
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civImg;
        private TextView tvNickName;

        /**
         * Looks up the avatar and nickname views once, when the holder is created, for reuse on
         * every bind.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            civImg = itemView.findViewById(R.id.civ_img);
            tvNickName = itemView.findViewById(R.id.tv_nickname);
        }
    }

    /**
     * 内部类
     */
    private class ItemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 数据
            HostVO vo = (HostVO) v.getTag();
            // 跳转到主播页面
            Bundle bundle = new Bundle();
            bundle.putString("hostId", vo.getId());
            // The host screen reads the id from the bundle under the "hostId" key.
            mActivity.intent(HostActivity.class, bundle);
        }
    }
}
