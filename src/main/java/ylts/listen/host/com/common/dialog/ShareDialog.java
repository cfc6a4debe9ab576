/*
 * A bottom-anchored dialog that lets the user share a book to one of four social targets through
 * the UMeng share SDK. When the dialog is created, it inflates its layout, wires each option to
 * onClick, and requests the book's share data keyed by bookId; a successful reply is stored in
 * mResult. Each share option builds a web link from that stored data and passes it to a
 * ShareAction whose callback toasts the outcome. setBookId must be called before the dialog is
 * first shown, because onCreate reads bookId for the request.
 */
package ylts.listen.host.com.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;
import ylts.listen.host.com.base.base.BaseObserver;
import ylts.listen.host.com.base.base.BaseResult;
import ylts.listen.host.com.base.base.CustomToast;
import ylts.listen.host.com.base.util.UtilRetrofit;
import ylts.listen.host.com.bean.BookShareResult;
import ylts.listen.host.com.http.Api;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Owning activity. It supplies the context for sharing and toasts, and the mDisposable
     * collection that the request observer is added to.
     */
    private BaseActivity mActivity;

    private LinearLayout llCircle;
    private LinearLayout llWx;
    private LinearLayout llQQ;
    private LinearLayout llQzone;
    private TextView tvCancle;

    private String bookId;

    /**
     * Stays null until the share request succeeds, and remains null if the request fails or is
     * still in flight. Every share option checks it before use.
     */
    private BookShareResult mResult;

    public ShareDialog(BaseActivity context){
        super(context, R.style.CustomDialog);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share);
        // Must come after setContentView. A full-width, content-height window pinned to the bottom
        // makes the dialog sit like a bottom sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Views are looked up only after the content view is set, otherwise findViewById would
        // return null here.
        initView();

        initData();
    }

    private void initData() {
        Map<String, String > map = new HashMap<>();
        // If setBookId was never called, the request is sent with a null bookId value.
        map.put("bookId",bookId);

        // success keeps only the payload of the reply. error adds nothing beyond the base
        // handling, so on failure mResult stays null.
        BaseObserver o1 = new BaseObserver<BaseResult<BookShareResult>>(mActivity,13) {
            @SuppressLint("CheckResult")
            @Override
            public void success(BaseResult<BookShareResult> data) {
                super.success(data);
                mResult = data.getData();

            }

            @Override
            public void error(BaseResult<BookShareResult> data) {
                super.error(data);
            }
        } ;
        // The observer is added to the activity's mDisposable collection before it is subscribed.
        mActivity.mDisposable.add(o1);
        // The request runs on the io scheduler, but results are delivered on the main thread, so
        // mResult is written on the same thread where onClick reads it.
        UtilRetrofit.getInstance().create(Api.class).bookShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o1);
    }

    private void initView() {
        llCircle = (LinearLayout) findViewById(R.id.ll_circle);
        llCircle.setOnClickListener(this);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        llWx.setOnClickListener(this);
        llQQ = (LinearLayout) findViewById(R.id.ll_qq);
        llQQ.setOnClickListener(this);
        llQzone = (LinearLayout) findViewById(R.id.ll_qzone);
        llQzone.setOnClickListener(this);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(this);

    }

    public void setBookId(String bookId){
        this.bookId = bookId;
    }
    @Override
    public void onClick(View v) {
        // The four share branches are identical except for the SHARE_MEDIA target. Tapping one
        // before the reply arrives shows a failure toast and closes the dialog instead of sharing.
        switch (v.getId()){
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.ll_wx://微信好友
                if (mResult == null){
                    mActivity.showToast("数据加载失败");
                    dismiss();
                    return;
                }
                // Title, thumbnail image and description all come from the server reply, not from
                // local book data.
                UMWeb web = new UMWeb(mResult.getShareUrl());
                web.setTitle(mResult.getShareTitle());//标题
                web.setThumb(new UMImage(mActivity, mResult.getShareImage()));  //缩略图
                web.setDescription(mResult.getShareDesc());//描述

                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.ll_circle: //微信朋友圈
                if (mResult == null){
                    mActivity.showToast("数据加载失败");
                    dismiss();
                    return;
                }
                 // web was declared in the first case; all cases of a switch share one scope, so
                 // later cases only reassign it.
                 web = new UMWeb(mResult.getShareUrl());
                web.setTitle(mResult.getShareTitle());//标题
                web.setThumb(new UMImage(mActivity, mResult.getShareImage()));  //缩略图
                web.setDescription(mResult.getShareDesc());//描述

                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                break;

            case R.id.ll_qq: //好友
                if (mResult == null){
                    mActivity.showToast("数据加载失败");
                    dismiss();
                    return;
                }
                 web = new UMWeb(mResult.getShareUrl());
                web.setTitle(mResult.getShareTitle());//标题
                web.setThumb(new UMImage(mActivity, mResult.getShareImage()));  //缩略图
                web.setDescription(mResult.getShareDesc());//描述

                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case R.id.ll_qzone: //空间
                if (mResult == null){
                    mActivity.showToast("数据加载失败");
                    dismiss();
                    return;
                }
                    web = new UMWeb(mResult.getShareUrl());
                web.setTitle(mResult.getShareTitle());//标题
                web.setThumb(new UMImage(mActivity, mResult.getShareImage()));  //缩略图
                web.setDescription(mResult.getShareDesc());//描述

                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener).share();
                break;
        }
    }

    /**
     * One listener serves all four targets. Only success dismisses the dialog; error and cancel
     * just toast and leave it open, so the user can retry or pick another target. onStart does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            CustomToast.makeText(mActivity, "分享成功").show();
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            CustomToast.makeText(mActivity, "分享失败").show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            CustomToast.makeText(mActivity, "分享取消").show();
        }
    };
}
