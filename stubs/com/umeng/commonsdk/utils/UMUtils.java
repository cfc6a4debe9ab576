// Stand-in for com.umeng.commonsdk.utils.UMUtils (Umeng common, see UMConfigure): whether this is the app's main process.
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public final class UMUtils {

    private UMUtils() {
    }

    /**
     * Application.getProcessName exists from API 28 only, so on an older SDK this throws instead
     * of answering.
     */
    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
