package ylts.listen.host.com.base.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import ylts.listen.host.com.R;

/**
 * Fragment基类：
 * rootView = 标题栏（setActionBar 给的布局，showActionBar 为 true 时）+ 内容区；
 * 内容区里是 frameContext（getLayoutId 的布局），可切换为错误页（点击重新加载）或空页。
 * 顺序：onCreate 里 getIntentData，view 建好后 initView、initData。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected BaseActivity mActivity;
    /**
     * 页面上的网络请求都加到这里，页面销毁时一起取消
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();

    protected View rootView;
    protected View frameContext;
    protected View actionBarLayout;

    private FrameLayout contentContainer;
    private View errorLayout;
    private View emptyLayout;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    public BaseActivity getMActivity() {
        return mActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (showActionBar() && setActionBar() != 0) {
            actionBarLayout = inflater.inflate(setActionBar(), root, false);
            root.addView(actionBarLayout);
        }
        contentContainer = new FrameLayout(inflater.getContext());
        root.addView(contentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        frameContext = inflater.inflate(getLayoutId(), contentContainer, false);
        contentContainer.addView(frameContext);
        errorLayout = null;
        emptyLayout = null;
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return rootView == null ? null : rootView.<T>findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 错误页“重新加载”：回到内容，子类再重新请求
     */
    protected void reload() {
        showDataLayout();
    }

    public void showDataLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (frameContext != null) {
            frameContext.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorLayout() {
        if (contentContainer == null) {
            return;
        }
        if (errorLayout == null) {
            errorLayout = LayoutInflater.from(contentContainer.getContext()).inflate(R.layout.base_error, contentContainer, false);
            errorLayout.findViewById(R.id.btn_reload).setOnClickListener(v -> reload());
            contentContainer.addView(errorLayout);
        }
        frameContext.setVisibility(View.GONE);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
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
            emptyLayout = LayoutInflater.from(contentContainer.getContext()).inflate(R.layout.base_empty, contentContainer, false);
            contentContainer.addView(emptyLayout);
        }
        if (!TextUtils.isEmpty(desc)) {
            ((TextView) emptyLayout.findViewById(R.id.tv_empty_desc)).setText(desc);
        }
        if (imgRes != 0) {
            ((ImageView) emptyLayout.findViewById(R.id.iv_empty)).setImageResource(imgRes);
        }
        frameContext.setVisibility(View.GONE);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void showProgressDialog() {
        if (mActivity != null) {
            mActivity.showProgressDialog();
        }
    }

    public void removeProgressDialog() {
        if (mActivity != null) {
            mActivity.removeProgressDialog();
        }
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            CustomToast.makeText(getContext(), msg).show();
        }
    }

    @Override
    public void onDestroy() {
        mDisposable.clear();
        super.onDestroy();
    }

    /**
     * 内容布局
     */
    protected abstract int getLayoutId();

    /**
     * 标题栏布局，0 表示没有
     */
    protected abstract int setActionBar();

    protected abstract boolean showActionBar();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 取参数：有保存的状态时从 savedInstanceState 取，否则从 getArguments()
     */
    protected abstract void getIntentData(Bundle savedInstanceState);
}
