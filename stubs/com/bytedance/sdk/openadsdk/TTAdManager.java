// Stand-in for com.bytedance.sdk.openadsdk.TTAdManager (CSJ / Pangle ad SDK, not served): creates ad loaders that load placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new PlaceholderAdNative(context);
    }
}
