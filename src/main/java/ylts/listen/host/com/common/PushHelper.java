package ylts.listen.host.com.common;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * 友盟推送初始化：取得应用的 PushAgent，之后各页面用它管理标签
 */
public class PushHelper {

    /**
     * Passes the application context so that the agent is not tied to the Context handed in.
     */
    public static void init(Context context) {
        PushAgent.getInstance(context.getApplicationContext());
    }
}
