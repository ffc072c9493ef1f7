// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: reward ad show callbacks.
package com.huawei.hms.ads.reward;

public interface RewardAdStatusListener {
    void onRewardAdOpened();
    void onRewardAdFailedToShow(int errorCode);
    void onRewarded(Reward reward);
    void onRewardAdClosed();
}
