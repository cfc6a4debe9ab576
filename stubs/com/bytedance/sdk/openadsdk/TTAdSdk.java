// Stand-in for com.bytedance.sdk.openadsdk.TTAdSdk (CSJ / Pangle ad SDK, not served): hands out the placeholder ad manager.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
