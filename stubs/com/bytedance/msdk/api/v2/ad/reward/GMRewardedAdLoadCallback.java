// Stand-in for com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback (GroMore v2 ad SDK, not served): the outcome of a reward video load.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {

    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError adError);
}
