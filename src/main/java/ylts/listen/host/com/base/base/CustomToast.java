package ylts.listen.host.com.base.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全局提示：同一时间只显示一条，新的提示替换旧的；可在任意线程调用
 */
public class CustomToast {

    private static Toast lastToast;

    private final Context context;
    private final CharSequence text;

    protected CustomToast(Context context, CharSequence text) {
        this.context = context.getApplicationContext();
        this.text = text;
    }

    public static CustomToast makeText(Context context, CharSequence text) {
        return new CustomToast(context, text);
    }

    /**
     * 空文字不显示
     */
    public void show() {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            new Handler(Looper.getMainLooper()).post(this::showNow);
        }
    }

    private void showNow() {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
