// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: reward video callbacks.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();
    void onAdFailed(String msg);
    void onAdFailed(int code, String msg);
    void onAdClick(long position);
    void onVideoPlayStart();
    void onVideoPlayComplete();
    void onVideoPlayError(String msg);
    void onVideoPlayClose(long position);
    void onLandingPageOpen();
    void onLandingPageClose();
    void onReward(Object... data);
}
