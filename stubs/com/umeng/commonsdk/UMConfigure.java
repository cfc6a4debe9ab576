// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common 9.8.9 is served, but its obfuscated classes fail JVM verification under Robolectric): no statistics are sent.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
