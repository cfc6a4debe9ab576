// Stand-in for com.bytedance.sdk.openadsdk.TTRewardVideoAd (CSJ / Pangle ad SDK, not served): a placeholder reward video; showing it reports shown, reward verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;
    private boolean destroyed;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** No video plays: the ad shows, completes, grants the reward (verified on the client, no transId) and closes. */
    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.post(() -> {
            if (destroyed || listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onRewardArrived(true, 1, new Bundle());
            listener.onAdClose();
        });
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(() -> destroyed = true);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
