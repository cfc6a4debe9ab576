package ylts.listen.host.com.base.base;

import io.reactivex.observers.DisposableObserver;

/**
 * http.Api请求的观察者：status为0时回调success，否则（包括网络异常，status为-1）回调error。
 * model决定界面上的统一处理：
 * 3、12 页面首次加载：请求中显示加载框，成功显示数据布局，失败显示错误布局（可重新加载）；
 * 13 弹窗、列表项中的操作：请求中显示加载框，失败提示message；
 * 其它（1、4、6 加载更多或自带进度的控件）：不做统一处理，由调用者自己处理。
 */
public class BaseObserver<T extends BaseResult> extends DisposableObserver<T> {

    private BaseActivity mActivity;

    private BaseFragment mFragment;

    private final int model;

    public BaseObserver(BaseActivity activity, int model) {
        this.mActivity = activity;
        this.model = model;
    }

    public BaseObserver(BaseFragment fragment, int model) {
        this.mFragment = fragment;
        this.model = model;
    }

    @Override
    protected void onStart() {
        if (model == 3 || model == 12 || model == 13) {
            if (mActivity != null) {
                mActivity.showProgressDialog();
            } else {
                mFragment.showProgressDialog();
            }
        }
    }

    @Override
    public void onNext(T t) {
        removeProgressDialog();
        if (t.getStatus() == 0) {
            success(t);
        } else {
            error(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        removeProgressDialog();
        error((T) new BaseResult<>(-1, "网络异常", null));
    }

    @Override
    public void onComplete() {
    }

    public void success(T data) {
        if (model == 3 || model == 12) {
            if (mActivity != null) {
                mActivity.showDataLayout();
            } else {
                mFragment.showDataLayout();
            }
        }
    }

    public void error(T data) {
        if (model == 3 || model == 12) {
            if (mActivity != null) {
                mActivity.showErrorLayout();
            } else {
                mFragment.showErrorLayout();
            }
        } else if (model == 13) {
            if (mActivity != null) {
                mActivity.showToast(data.getMessage());
            } else {
                mFragment.showToast(data.getMessage());
            }
        }
    }

    private void removeProgressDialog() {
        if (model == 3 || model == 12 || model == 13) {
            if (mActivity != null) {
                mActivity.removeProgressDialog();
            } else {
                mFragment.removeProgressDialog();
            }
        }
    }
}
