/*
 * Shows a bottom-anchored gift picker. The static loadGift methods fetch the gift list through
 * Api.gift() on an io thread and observe the result on the main thread. On a non-empty result they
 * build a GiftDialog, give it the list and either a book id or a host id, then show it. onCreate
 * fills a four-column grid through GiftAdapter and keeps the total label in step with the count
 * text and the adapter's current gift. Tapping send posts the choice through Api.sendGift, and
 * setData must run before show because onCreate reads the list.
 */
package ylts.listen.host.com.ui.book.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.base.CustomToast;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.bean.vo.GiftVO;
import ylts.listen.host.com.common.AppData;
import ylts.listen.host.com.http.Api;
import ylts.listen.host.com.listener.CallBackListener;
import ylts.listen.host.com.manager.UserManager;
import ylts.listen.host.com.ui.book.adapter.GiftAdapter;
import ylts.listen.host.com.ui.mine.MoneyActivity;

public class GiftDialog extends Dialog implements View.OnClickListener {

    private BaseActivity mContext;
    /**
     * Must be non-empty before show, because onCreate reads data.get(0) and hands the list to the
     * adapter; both loadGift paths return early on a null or empty list.
     */
    private List<GiftVO> data;
    private GiftAdapter adapter;
    private Button btnSend;
    /**
     * tvNum's text is the only record of the gift count; every handler reparses it with
     * Integer.valueOf, so it must stay a plain integer string.
     */
    private TextView tvNum, tvTotalPrice;
    private ImageView ivAdd, ivDel;
    private RecyclerView mRecyclerView;
    private RewardCallBackListener mListener;

    /**
     * loadGift sets only one of bookId and hostId; send uses bookId when it is non-empty and
     * otherwise falls back to hostId.
     */
    private String bookId;
    private String hostId;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setData(List<GiftVO> data) {
        this.data = data;
    }

    public GiftDialog(BaseActivity context) {
        super(context, R.style.TimerDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width and content height, anchored to the bottom of the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnSend = (Button) findViewById(R.id.btn_send);
        tvNum = (TextView) findViewById(R.id.tv_num);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivDel = (ImageView) findViewById(R.id.iv_del);
        btnSend.setOnClickListener(GiftDialog.this);
        ivAdd.setOnClickListener(GiftDialog.this);
        ivDel.setOnClickListener(GiftDialog.this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GiftAdapter(mContext);
        // When the adapter fires this callback, the total is recomputed from the shown count and
        // the adapter's current gift. For example, count 3 at price 20 shows 60 followed by the
        // unit label.
        adapter.setListener(new CallBackListener() {
            @Override
            public void callback() {
                int num = Integer.valueOf(tvNum.getText().toString());
                int total = num * adapter.getCurrentVO().getGiftPrice();
                tvTotalPrice.setText(total + "月亮币");
            }
        });
        adapter.setData(data);
        // The starting total is the first gift's price alone; it is not multiplied by the count
        // text.
        tvTotalPrice.setText(data.get(0).getGiftPrice() + "月亮币");
        mRecyclerView.setAdapter(adapter);
    }

    public void setListener(RewardCallBackListener listener) {
        this.mListener = listener;
    }

    public static void loadGift(final BaseActivity activity, String id, int type) {
        BaseObserver<BaseResult<List<GiftVO>>> o = new BaseObserver<BaseResult<List<GiftVO>>>(activity, 13) {
            @Override
            public void success(BaseResult<List<GiftVO>> data) {
                super.success(data);
                // A null result, a null list or an empty list shows a toast, and no dialog is
                // created.
                if (data == null || data.getData() == null || data.getData().isEmpty()) {
                    CustomToast.makeText(activity, "暂无可送礼物").show();
                    return;
                }
                GiftDialog dialog = new GiftDialog(activity);
                dialog.setData(data.getData());
                // type 1 means id is a book id; any other value stores it as a host id.
                if (type == 1) {
                    dialog.setBookId(id);
                } else {
                    dialog.setHostId(id);
                }
                dialog.show();
            }
        };
        // Registered with the activity's disposable container before subscribe, so the container
        // holds the observer for the whole request.
        activity.mDisposable.add(o);
        Api mApi = UtilRetrofit.getInstance().create(Api.class);
        mApi.gift()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
    }

    /**
     * Same flow as the three-argument overload, plus the listener that send calls after a
     * successful send.
     */
    public static void loadGift(final BaseActivity activity, String id, int type, final RewardCallBackListener listener) {
        BaseObserver<BaseResult<List<GiftVO>>> o = new BaseObserver<BaseResult<List<GiftVO>>>(activity, 13) {
            @Override
            public void success(BaseResult<List<GiftVO>> data) {
                super.success(data);
                if (data == null || data.getData() == null || data.getData().isEmpty()) {
                    CustomToast.makeText(activity, "暂无可送礼物").show();
                    return;
                }
                GiftDialog dialog = new GiftDialog(activity);
                dialog.setData(data.getData());
                dialog.setListener(listener);
                if (type == 1) {
                    dialog.setBookId(id);
                } else {
                    dialog.setHostId(id);
                }
                dialog.show();
            }
        };
        activity.mDisposable.add(o);
        Api mApi = UtilRetrofit.getInstance().create(Api.class);
        mApi.gift()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
    }

    @Override
    public void onClick(View v) {
        final int num;
        switch (v.getId()) {
            case R.id.btn_send:
                num = Integer.valueOf(tvNum.getText().toString());
                // Sending is refused with a toast for counts below 1; otherwise the adapter's
                // current gift and the count go to send.
                if (num < 1) {
                    CustomToast.makeText(mContext, "礼物数不能少于1").show();
                    return;
                }
                send(adapter.getCurrentVO(), num);
                break;
            case R.id.iv_add:
                num = Integer.valueOf(tvNum.getText().toString());
                // The increment has no upper bound. For example, count 2 at price 5 becomes count
                // 3 with a total of 15.
                tvNum.setText("" + (num + 1));
                int total = (num + 1) * adapter.getCurrentVO().getGiftPrice();
                tvTotalPrice.setText(total + "月亮币");
                break;
            case R.id.iv_del:
                num = Integer.valueOf(tvNum.getText().toString());
                // The decrement stops at 1: at count 1 it only shows a toast and leaves the count
                // and the total unchanged.
                if (num <= 1) {
                    CustomToast.makeText(mContext, "礼物数不能少于1").show();
                    return;
                }
                tvNum.setText("" + (num - 1));
                total = (num - 1) * adapter.getCurrentVO().getGiftPrice();
                tvTotalPrice.setText(total + "月亮币");
                break;
        }
    }

    /**
     * Builds the form map for Api.sendGift from the user id, gift id, target id, count and
     * AppData.DEVICE; the response is delivered on the main thread.
     */
    private void send(GiftVO vo, int num) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getUserId(mContext));
        map.put("giftId", String.valueOf(vo.getId()));
        if (!TextUtils.isEmpty(bookId)) {
            map.put("bookId", bookId);
        } else {
            map.put("hostId", hostId);
        }
        map.put("num", String.valueOf(num));
        map.put("device", AppData.DEVICE);
        BaseObserver<BaseResult> o = new BaseObserver<BaseResult>(mContext, 13) {
            @Override
            public void success(BaseResult data) {
                super.success(data);
                CustomToast.makeText(mContext, "感谢打赏").show();
                // The dialog is dismissed first, then the listener is notified if one was set.
                GiftDialog.this.dismiss();
                if (mListener != null) {
                    mListener.success();
                }
            }

            @Override
            public void error(BaseResult data) {
                super.error(data);
                if (data == null) {
                    return;
                }
                // Only status 111 leads to MoneyActivity; any other error, and a null body, is
                // left to super.error alone.
                if (data.getStatus() == 111) {
                    mContext.intent(MoneyActivity.class);
                }
            }
        };
        Api mApi = UtilRetrofit.getInstance().create(Api.class);
        mApi.sendGift(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o);
    }

    /**
     * Notified from send's success handler after the dialog has been dismissed.
     */
    public interface RewardCallBackListener {
        void success();
    }
}
