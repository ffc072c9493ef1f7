package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.standin.ads.AdStandIn;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the GDT ad SDK's reward video (the SDK is served by no registry): shows the placeholder full screen;
// on close it reports the video complete, the reward, then closed.
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(new AdError(10000, AdStandIn.NO_FILL_MSG)));
    }

    public void showAD(Activity activity) {
        AdStandIn.fullScreen(activity, "GDT", 0xFF2F6FDE, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return AdStandIn.ECPM;
    }

    public void sendWinNotification(int price) {
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
