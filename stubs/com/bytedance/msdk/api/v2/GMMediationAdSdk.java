// Stand-in for com.bytedance.msdk.api.v2.GMMediationAdSdk (GroMore v2 ad SDK, not served): initialize "loads" the mediation config at once.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {

    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> CONFIG_CALLBACKS = new ArrayList<>();

    private GMMediationAdSdk() {
    }

    /** Nothing is fetched: the config counts as loaded on the next main-thread turn and the registered callbacks hear of it. */
    public static void initialize(Context context) {
        AdPlaceholder.post(() -> {
            configLoaded = true;
            for (GMSettingConfigCallback callback : new ArrayList<>(CONFIG_CALLBACKS)) callback.configLoad();
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (!CONFIG_CALLBACKS.contains(callback)) CONFIG_CALLBACKS.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CONFIG_CALLBACKS.remove(callback);
    }
}
