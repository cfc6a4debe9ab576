/*
 * Shows a layout over the lock screen. onCreate runs the base onCreate, inflates the layout and
 * then sets window flags. The other base-class hooks give no title, hide the action bar and leave
 * view, data and intent setup empty.
 */
package ylts.listen.host.com.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import ylts.listen.host.com.R;
import ylts.listen.host.com.base.base.BaseActivity;

/**
 * 类描述：锁屏界面
 */
public class LockScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen);

        // 在锁屏上显示，并解除锁屏
        final Window window = getWindow();
        // Both flags are OR-ed into one mask so a single addFlags call sets them together.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean showActionBar() {
        return false;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
    }
}
