// Stand-in for the Huawei ads SDK (com.huawei.hms.ads), which no registry serves: reward ad load callbacks.
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
    void onRewardedLoaded();
    void onRewardAdFailedToLoad(int errorCode);
}
