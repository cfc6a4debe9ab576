/*
 * Lists followed hosts on top of BaseCommonAdapter and lets the user open a host or unfollow it.
 * Each row carries its FocusHostListVO as a tag on both the whole row and the follow area, and two
 * shared listeners read it back on click. Unfollowing sends the user id and host id to
 * cancelFocusHost. On success it removes the row from the shared list and refreshes. When nothing
 * is left, it tells the owning HostListFragment to show its empty state. It then posts an EventBus
 * message.
 */
package ylts.listen.host.com.ui.mine.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.base.BaseCommonAdapter;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.bean.vo.FocusHostListVO;
import ylts.listen.host.com.common.MessageEvent;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.manager.UserManager;
import ylts.listen.host.com.ui.book.HostActivity;
import ylts.listen.host.com.ui.mine.fragment.HostListFragment;

/**
 * 主播关注列表Adapter
 */
public class HostFocusAdapter extends BaseCommonAdapter {


    private BaseActivity mActivity;
    /**
     * Held so the unfollow callback can switch the fragment to its empty view once the last host
     * is removed.
     */
    private HostListFragment mFragment;
    private List<FocusHostListVO> data;
    private ItemOnClickListener mListener;
    private CancelFocusOnClickListener mFocusOnClickListener;

    public HostFocusAdapter(BaseActivity activity, HostListFragment fragment) {
        mActivity = activity;
        mFragment = fragment;

        mListener = new ItemOnClickListener();
        mFocusOnClickListener = new CancelFocusOnClickListener();
    }

    public void setData(List<FocusHostListVO> data) {
        this.data = data;
    }

    /**
     * Appends into the list given to setData, which is also the list the unfollow callback removes
     * from. Nothing is added before setData has supplied a list, and no notify call is made.
     */
    public void addData(List<FocusHostListVO> newData) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_host_focus_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void setContentData(RecyclerView.ViewHolder holder, int position) {
        FocusHostListVO vo = data.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        UtilGlide.loadImg(mActivity, vo.getUserImage(), viewHolder.civImg);
        viewHolder.tvNickname.setText(vo.getNickname());
        // Every row is drawn in the same grey followed style. The list has no unfollowed look,
        // because a successful unfollow removes the row instead.
        viewHolder.tvFocus.setText("已关注");
        viewHolder.tvFocus.setTextColor(Color.parseColor("#C0BFBF"));
        viewHolder.ivFocus.setImageResource(R.mipmap.host_focus);
        viewHolder.ivFocus.setColorFilter(Color.parseColor("#C0BFBF"));

        // Both tags are set on every bind, so recycled views always point at the host they now
        // show.
        viewHolder.rlFocus.setTag(vo);
        viewHolder.rlFocus.setOnClickListener(mFocusOnClickListener);
        viewHolder.itemView.setTag(vo);
        viewHolder.itemView.setOnClickListener(mListener);
    }


    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civImg;
        private TextView tvNickname;
        private RelativeLayout rlFocus;
        private ImageView ivFocus;
        private TextView tvFocus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            civImg = itemView.findViewById(R.id.civ_img);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            rlFocus = itemView.findViewById(R.id.rl_focus);
            ivFocus = itemView.findViewById(R.id.iv_focus);
            tvFocus = itemView.findViewById(R.id.tv_focus);
        }
    }

    //子item的点击事件，跳转到主播详情页
    private class ItemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FocusHostListVO tag = (FocusHostListVO) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putString("hostId", tag.getHostId());
            mActivity.intent(HostActivity.class, bundle);
        }
    }

    //取消关注
    private class CancelFocusOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FocusHostListVO vo = (FocusHostListVO) v.getTag();
            // The request body holds the current user's id from UserManager under uid and the
            // host's id under hostId.
            Map<String, String> map = new HashMap<>();
            map.put("uid", UserManager.getUserId(mActivity));
            map.put("hostId", vo.getHostId());

            // A new observer is built per click and captures this row's vo, so the success path
            // removes exactly the host that was tapped, even if the row has since been rebound.
            BaseObserver o = new BaseObserver<BaseResult>(mActivity, 13) {
                @Override
                public void success(BaseResult baseResult) {
                    super.success(baseResult);
                    // Removes by equality with the captured object. A full refresh follows because
                    // the positions after it shift.
                    data.remove(vo);
                    notifyDataSetChanged();

                    // Checked after the removal, so unfollowing the last host switches the
                    // fragment to its empty state.
                    if (data.isEmpty())
                        mFragment.showEmpty();
                    // 通知其他界面取消关注
                    EventBus.getDefault().post(new MessageEvent(11));
                }
            };
            // Registered before subscribing, so the activity's disposable collection holds the
            // observer from the moment the request starts.
            mActivity.mDisposable.add(o);
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // which is where success touches data and the views.
            UtilRetrofit.getInstance().create(Api.class)
                    .cancelFocusHost(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o);
        }
    }
}
