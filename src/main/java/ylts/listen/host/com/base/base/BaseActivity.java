/*
 * Builds every subclass screen the same way: setContentView wraps the subclass layout below a
 * title bar container and then calls initView and initData, so those two may rely on the views
 * existing. The content, error and empty views share one container, and the show methods switch
 * which is visible, inflating the error and empty views on first use. One progress dialog is
 * reused across calls, and onDestroy dismisses it and clears mDisposable. The intent helpers start
 * another activity with optional extras.
 */
package ylts.listen.host.com.base.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import ylts.listen.host.com.R;

/**
 * Activity基类：
 * 页面 = 标题栏（base_actionbar 或 setCustomActionBar 给的布局）+ 内容区；
 * 内容区里可切换 内容 / 错误页（点击重新加载）/ 空页。
 * 顺序：onCreate 里 getIntentData，子类 setContentView 之后 initView、initData。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate, so it is null until then; lets lambdas and inner classes reach the
     * activity.
     */
    protected BaseActivity mActivity;
    /**
     * 页面上的网络请求都加到这里，页面销毁时一起取消
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();

    protected View actionBarLayout;
    protected View contentLayout;
    protected TextView tvRight;

    private FrameLayout actionBarContainer;
    private FrameLayout contentContainer;
    private View errorLayout;
    private View emptyLayout;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs before the subclass calls setContentView, so values read here are ready when
        // initView and initData run.
        getIntentData(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBarContainer = new FrameLayout(this);
        root.addView(actionBarContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new FrameLayout(this);
        // Height 0 with weight 1 gives the content all the height the title bar leaves; with a
        // 56-pixel bar on an 800-pixel screen it gets 744.
        root.addView(contentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Inflated against the container but not attached, so the layout's own root params are
        // applied when it is added.
        contentLayout = LayoutInflater.from(this).inflate(layoutResID, contentContainer, false);
        contentContainer.addView(contentLayout);
        super.setContentView(root);

        // When false, tvRight stays null, so showRightText does nothing, and actionBarLayout stays
        // null until setCustomActionBar is called.
        if (showActionBar()) {
            setCustomActionBar(R.layout.base_actionbar);
            TextView tvTitle = actionBarLayout.findViewById(R.id.tv_title);
            tvTitle.setText(setTitle());
            ImageView ivBack = actionBarLayout.findViewById(R.id.iv_back_btn);
            ivBack.setOnClickListener(this);
            tvRight = actionBarLayout.findViewById(R.id.tv_right);
        } else {
            actionBarContainer.setVisibility(View.GONE);
        }
        // initView runs before initData, so data code can use the views found there.
        initView();
        initData();
    }

    /**
     * 用自己的布局替换标题栏
     */
    protected void setCustomActionBar(@LayoutRes int layoutId) {
        // Needs setContentView to have run, since the container is created there; clearing it
        // makes a repeat call replace the bar instead of adding a second one.
        actionBarContainer.removeAllViews();
        actionBarLayout = LayoutInflater.from(this).inflate(layoutId, actionBarContainer, false);
        actionBarContainer.addView(actionBarLayout);
        actionBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 标题栏右边的文字按钮，点击回到 onClick（id 为 R.id.tv_right）
     */
    protected void showRightText(String text) {
        if (tvRight == null) {
            return;
        }
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick keep back-button handling only by calling super.
        if (v.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    /**
     * 错误页“重新加载”：回到内容，子类再重新请求
     */
    protected void reload() {
        showDataLayout();
    }

    public void showDataLayout() {
        // The error and empty views are null until first shown, hence the checks.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorLayout() {
        // Before setContentView there is no container, and the call does nothing.
        if (contentContainer == null) {
            return;
        }
        if (errorLayout == null) {
            errorLayout = LayoutInflater.from(this).inflate(R.layout.base_error, contentContainer, false);
            // The button calls reload, so a subclass override of reload handles the retry.
            errorLayout.findViewById(R.id.btn_reload).setOnClickListener(v -> reload());
            contentContainer.addView(errorLayout);
        }
        contentLayout.setVisibility(View.GONE);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
    }

    public void showEmptyErrorLayout() {
        showEmptyErrorLayout(null, 0);
    }

    public void showEmptyErrorLayout(String desc) {
        showEmptyErrorLayout(desc, 0);
    }

    /**
     * 空页：desc 为空时用布局里的默认文字，imgRes 为 0 时用布局里的默认图
     */
    public void showEmptyErrorLayout(String desc, int imgRes) {
        if (contentContainer == null) {
            return;
        }
        if (emptyLayout == null) {
            emptyLayout = LayoutInflater.from(this).inflate(R.layout.base_empty, contentContainer, false);
            contentContainer.addView(emptyLayout);
        }
        // The empty view is reused, so text or an image set by an earlier call stays when later
        // calls pass null or 0: after showEmptyErrorLayout("none"), showEmptyErrorLayout() still
        // shows none.
        if (!TextUtils.isEmpty(desc)) {
            ((TextView) emptyLayout.findViewById(R.id.tv_empty_desc)).setText(desc);
        }
        if (imgRes != 0) {
            ((ImageView) emptyLayout.findViewById(R.id.iv_empty)).setImageResource(imgRes);
        }
        contentLayout.setVisibility(View.GONE);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void showProgressDialog() {
        // Does nothing once the activity is finishing, so no dialog opens on a closing screen.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while it is showing leave the single dialog as it is.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void removeProgressDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        CustomToast.makeText(this, msg).show();
    }

    public void intent(Class<?> cls) {
        intent(cls, null);
    }

    public void intent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        removeProgressDialog();
        // clear disposes every pending subscription but leaves the container usable for new ones,
        // unlike dispose.
        mDisposable.clear();
        super.onDestroy();
    }

    /**
     * 标题栏文字
     */
    protected abstract String setTitle();

    /**
     * 是否显示 base_actionbar 标题栏
     */
    protected abstract boolean showActionBar();

    /**
     * Called from setContentView once the layout is in place.
     */
    protected abstract void initView();

    /**
     * Called right after initView, within the same setContentView call.
     */
    protected abstract void initData();

    /**
     * 取页面参数：有保存的状态时从 savedInstanceState 取，否则从 getIntent()
     */
    protected abstract void getIntentData(Bundle savedInstanceState);
}
