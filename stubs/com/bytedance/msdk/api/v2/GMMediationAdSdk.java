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

    /** Nothing is fetched: the config counts as loaded on the next main-thread turn, and the callbacks registered until then hear of it once. */
    public static void initialize(Context context) {
        configLoaded = false;
        AdPlaceholder.post(() -> {
            configLoaded = true;
            List<GMSettingConfigCallback> callbacks = new ArrayList<>(CONFIG_CALLBACKS);
            CONFIG_CALLBACKS.clear();
            for (GMSettingConfigCallback callback : callbacks) callback.configLoad();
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
