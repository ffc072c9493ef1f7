// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: reward video load callbacks.
package com.huawei.appgallery.agd.agdpro.api;

public interface RewardLoadListener {
    void onSuccess(IRewardVideoAd ad);
    void onError(int code, String msg);
}
