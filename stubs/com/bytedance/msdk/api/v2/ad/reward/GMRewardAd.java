// Stand-in for com.bytedance.msdk.api.v2.ad.reward.GMRewardAd (GroMore v2 ad SDK, not served): a placeholder reward video; showing it reports shown, reward verified, closed.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.AdPlaceholder;

public class GMRewardAd {

    private GMAdSlotRewardVideo adSlot;
    private GMRewardedAdListener listener;
    private boolean destroyed;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    /**
     * Always succeeds here; the real SDK can report a failed load through onRewardVideoLoadFail.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        this.adSlot = adSlot;
        AdPlaceholder.post(() -> {
            if (destroyed) return;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /** No video plays: the ad shows, completes, grants the slot's reward and closes. */
    public void showRewardAd(Activity activity) {
        AdPlaceholder.post(() -> {
            if (destroyed || listener == null) return;
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem(adSlot.getRewardAmount(), adSlot.getRewardName()));
            listener.onRewardedAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
