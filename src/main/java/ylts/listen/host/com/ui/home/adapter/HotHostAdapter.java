/*
 * Shows a list of hosts in a RecyclerView, where each row has an avatar, a nickname, a book count,
 * a formatted fan count, an optional hot-key line and a follow button. Rows are filled from the
 * list passed to setData. Each row view and each follow button carries its HotHostListVO as the
 * view tag, so two shared listeners can read the item back on click. A row click opens
 * HostActivity with the item's id, and a follow click either sends users who are not logged in to
 * LoginActivity or calls focus or cancelFocus. On success those flip the item's flag, move its fan
 * count by one and redraw the list.
 */
package ylts.listen.host.com.ui.home.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.util.UtilGlide;
import ylts.listen.host.com.base.util.UtilNumber;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.bean.vo.HotHostListVO;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.manager.UserManager;
import ylts.listen.host.com.ui.book.HostActivity;
import ylts.listen.host.com.ui.login.LoginActivity;

public class HotHostAdapter extends RecyclerView.Adapter<HotHostAdapter.ItemViewHolder> {

    /**
     * Hosting activity, used for image loading, user lookups and starting screens, and it holds
     * the request observers in its mDisposable.
     */
    private BaseActivity mActivity;
    /**
     * A single listener instance is shared by every row, and it finds its item through the view
     * tag set in onBindViewHolder.
     */
    private ItemOnClickListener mListener;
    private FocusOnClickListener mFocusOnClickListener;
    /**
     * Rows to show. This is null until setData is called, and getItemCount treats null as zero
     * rows.
     */
    private List<HotHostListVO> data;

    public HotHostAdapter(BaseActivity activity) {
        mActivity = activity;
        mListener = new ItemOnClickListener();
        mFocusOnClickListener = new FocusOnClickListener();
    }

    /**
     * Only swaps the list reference. The RecyclerView redraws only once the caller notifies the
     * adapter.
     */
    public void setData(List<HotHostListVO> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public HotHostAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_hot_host_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotHostAdapter.ItemViewHolder holder, int position) {
        // position is in the range 0 to getItemCount()-1, so data is non-null whenever this runs.
        HotHostListVO vo = data.get(position);

        UtilGlide.loadImg(mActivity, vo.getUserImage(), holder.civImg);
        holder.tvNickname.setText(vo.getNickname());
        holder.tvBookNum.setText(vo.getBookNum());
        holder.tvFansNum.setText(UtilNumber.formatNum(vo.getFocusNum()));

        // An empty or null hot key hides the line with GONE so it takes no space. The VISIBLE
        // branch is needed because a reused holder may still have it hidden.
        if (!TextUtils.isEmpty(vo.getHotKey())) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(vo.getHotKey());
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }

        // A focus of 0 draws the red not-followed button, and any other value draws the gray
        // followed state.
        if (vo.getFocus() == 0) {
            holder.tvFocus.setText("关注");
            holder.tvFocus.setTextColor(0xFFF25637);
            holder.tvFocus.setBackgroundResource(R.drawable.hot_host_focus_red);
        } else {
            holder.tvFocus.setText("已关注");
            holder.tvFocus.setTextColor(0xFF9B9B9B);
            holder.tvFocus.setBackgroundResource(R.drawable.hot_host_focus_gray);
        }

        // Only the last row hides its divider, and INVISIBLE keeps the divider's space. For
        // example, with 5 items only position 4 hides it.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // Both tags and listeners are set again on every bind, because a recycled holder may still
        // point at the item it showed before.
        holder.itemView.setTag(vo);
        holder.itemView.setOnClickListener(mListener);

        holder.tvFocus.setTag(vo);
        holder.tvFocus.setOnClickListener(mFocusOnClickListener);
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
        private TextView tvNickname;
        private TextView tvBookNum;
        private TextView tvFansNum;
        private TextView tvDesc;
        private TextView tvFocus;
        private View line;

        /**
         * Each child view is looked up once when the holder is created, so binding does not search
         * the view tree again.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            civImg = itemView.findViewById(R.id.civ_img);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvBookNum = itemView.findViewById(R.id.tv_book_num);
            tvFansNum = itemView.findViewById(R.id.tv_fans_num);
            tvFocus = itemView.findViewById(R.id.tv_focus);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * 关注
     */
    private void focus(HotHostListVO vo) {
        // The request body holds the current user's id as uid and this host's id as hostId, and
        // cancelFocus sends the same pair.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getUserId(mActivity));
        map.put("hostId", vo.getId());
        // 请求数据
        BaseObserver observer = new BaseObserver<BaseResult>(mActivity, 13) {
            // On success the item is marked followed, and its fan count string is parsed and
            // raised by one, for example "41" becomes "42". All rows are then redrawn so the
            // button and count update.
            @Override
            public void success(BaseResult data) {
                super.success(data);
                vo.setFocus(1);
                int focusNum = Integer.valueOf(vo.getFocusNum()) + 1;
                vo.setFocusNum(String.valueOf(focusNum));
                notifyDataSetChanged();
            }
        };
        // Adding the observer to the activity's mDisposable ties this request to the activity's
        // other subscriptions.
        mActivity.mDisposable.add(observer);

        // The call runs on the io scheduler and the result is delivered on the main thread, which
        // the success callback needs because it touches views through notifyDataSetChanged.
        UtilRetrofit.getInstance().create(Api.class)
                .focusHost(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 取消关注
     */
    private void cancelFocus(HotHostListVO vo) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getUserId(mActivity));
        map.put("hostId", vo.getId());
        // 请求数据
        BaseObserver observer = new BaseObserver<BaseResult>(mActivity, 13) {
            @Override
            public void success(BaseResult data) {
                // Mirrors focus: the flag is cleared and the parsed fan count drops by one, for
                // example "42" becomes "41", before redrawing.
                super.success(data);
                vo.setFocus(0);
                int focusNum = Integer.valueOf(vo.getFocusNum()) - 1;
                vo.setFocusNum(String.valueOf(focusNum));
                notifyDataSetChanged();
            }
        };
        mActivity.mDisposable.add(observer);

        UtilRetrofit.getInstance().create(Api.class)
                .cancelFocusHost(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 内部类
     */
    private class ItemOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 数据
            HotHostListVO vo = (HotHostListVO) v.getTag();
            // 跳转到主播页面
            Bundle bundle = new Bundle();
            bundle.putString("hostId", vo.getId());
            // HostActivity receives the host's id under the "hostId" key.
            mActivity.intent(HostActivity.class, bundle);
        }
    }

    private class FocusOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 数据
            HotHostListVO vo = (HotHostListVO) v.getTag();
            // 判断是否登录
            if (!UserManager.isLogin(mActivity)) {
                // A user who is not logged in goes to the login screen, and no request is sent.
                mActivity.intent(LoginActivity.class);
                return;
            }

            // Only a focus of exactly 1 leads to an unfollow request, and every other value sends
            // a follow request.
            if (vo.getFocus() == 1) { // 已关注 -> 取消关注
                cancelFocus(vo);
            } else { // 未关注 -> 关注
                focus(vo);
            }
        }
    }
}
