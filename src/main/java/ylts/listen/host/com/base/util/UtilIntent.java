package ylts.listen.host.com.base.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ylts.listen.host.com.R;

/**
 * 页面跳转，带进出动画
 */
public class UtilIntent {

    private static void start(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 普通跳转，使用系统默认动画
     */
    public static void intentDIY(Activity activity, Class<?> cls, Bundle bundle) {
        start(activity, cls, bundle);
    }

    /**
     * 新页面从右边推入，当前页面向左退出
     */
    public static void intentDIYLeftToRight(Activity activity, Class<?> cls) {
        intentDIYLeftToRight(activity, cls, null);
    }

    public static void intentDIYLeftToRight(Activity activity, Class<?> cls, Bundle bundle) {
        start(activity, cls, bundle);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 新页面从底部升起
     */
    public static void intentDIYBottomToTop(Activity activity, Class<?> cls, Bundle bundle) {
        start(activity, cls, bundle);
        activity.overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * 关闭页面，向底部落下
     */
    public static void finishDIYBottomToTop(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
