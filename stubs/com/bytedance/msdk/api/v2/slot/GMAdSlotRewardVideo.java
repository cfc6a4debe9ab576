// Stand-in for com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo (GroMore v2 ad SDK, not served): a reward video request.
package com.bytedance.msdk.api.v2.slot;

/**
 * Only the reward name and amount are readable, and they go into the granted reward; muting,
 * volume, user and orientation are ignored, as no video plays.
 */
public class GMAdSlotRewardVideo {

    private boolean muted;
    private float volume;
    private GMAdSlotGDTOption gdtOption;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private int orientation;

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {

        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            slot.gdtOption = option;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return slot;
        }
    }
}
