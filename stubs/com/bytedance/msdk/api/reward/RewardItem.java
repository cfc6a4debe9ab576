// Stand-in for com.bytedance.msdk.api.reward.RewardItem (GroMore v2 ad SDK, not served): the reward a reward video granted.
package com.bytedance.msdk.api.reward;

public class RewardItem {

    private final int amount;
    private final String rewardName;

    public RewardItem(int amount, String rewardName) {
        this.amount = amount;
        this.rewardName = rewardName;
    }

    @Override
    public String toString() {
        return "RewardItem{amount=" + amount + ", rewardName=" + rewardName + "}";
    }
}
