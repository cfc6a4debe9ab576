/*
 * Runs the ad SDK initialization at most once per process. The flag is checked and set under the
 * class lock, so two concurrent callers cannot both reach initialize.
 */
package ylts.listen.host.com.common.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * 聚合广告SDK初始化；配置加载完成后 GMMediationAdSdk.configLoadSuccess() 为 true，等待配置的页面收到回调
 */
public class GMAdManagerHolder {

    private static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before the SDK call, so a call that throws still counts as done and is
        // not retried.
        initialized = true;
        GMMediationAdSdk.initialize(context.getApplicationContext());
    }
}
