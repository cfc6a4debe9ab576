// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share, not served): no platform app is installed and every sign-in reports cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code of a user-info request, as the listeners receive it. */
    static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareConfig shareConfig;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    /**
     * Always false in this stub, unlike Umeng, which checks whether the platform's app is
     * installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** No platform app can be reached: the listener hears the start, then the cancel, on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onCancel(platform, ACTION_GET_PROFILE);
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
