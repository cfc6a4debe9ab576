// Stand-in for com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback (GroMore v2 ad SDK, not served): the outcome of a banner load.
package com.bytedance.msdk.api.v2.ad.banner;

import com.bytedance.msdk.api.AdError;

public interface GMBannerAdLoadCallback {

    void onAdLoaded();

    void onAdFailedToLoad(AdError adError);
}
