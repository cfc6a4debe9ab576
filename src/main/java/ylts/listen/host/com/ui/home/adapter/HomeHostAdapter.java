/*
 * Shows hosts as items, each with a circular image and a name. Tapping an item opens HostActivity
 * with that host's id. HomeAdapter creates this adapter for its host sections and passes each
 * section's host list through setData.
 */
package ylts.listen.host.com.ui.home.adapter;

import android.os.Bundle;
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
import ylts.listen.host.com.bean.vo.HomeHostVO;
import ylts.listen.host.com.ui.book.HostActivity;

public class HomeHostAdapter extends RecyclerView.Adapter<HomeHostAdapter.ItemViewHolder> {

    private LayoutInflater mInflater;
    private BaseActivity mActivity;
    private ItemOnClickListener mListener;
    /**
     * Null until setData runs, which getItemCount reports as empty.
     */
    private List<HomeHostVO> data;

    public HomeHostAdapter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mListener = new ItemOnClickListener();
    }

    /**
     * Stores the list reference only; HomeAdapter calls notifyDataSetChanged when it swaps lists
     * on a reused adapter.
     */
    public void setData(List<HomeHostVO> data) {
        this.data = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate( R.layout.recycler_home_host_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final HomeHostVO vo = data.get(position);
        holder.tvName.setText(vo.getName());
        UtilGlide.loadImg(mActivity, vo.getImage(), holder.civImg);
        // The tag gives the shared listener this item's HomeHostVO.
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
            HomeHostVO vo = (HomeHostVO) view.getTag();
            Bundle bundle = new Bundle();
            // Only the host id is passed, under the key "hostId".
            bundle.putString("hostId", vo.getHostId());
            mActivity.intent(HostActivity.class, bundle);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView civImg;
        private TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            civImg = itemView.findViewById(R.id.civ_img);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
