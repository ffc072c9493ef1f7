package com.bytedance.msdk.api.v2.ad.custom;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.stub.AdPlaceholder;

import java.util.Map;

// Stand-in base of the GroMore mediation SDK's custom adapter classes (the SDK is served by no registry): what an app
// adapter reports goes, on the main thread, to the mediation stand-in that loaded it (com.bytedance.msdk.stub.Mediation).
public abstract class GMCustomBaseAdapter {
    public int getBiddingType() {
        return AdPlaceholder.binding(this).bidding;
    }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void callLoadSuccess() {
        AdPlaceholder.emit(this, "loaded");
    }

    public void callLoadSuccess(double ecpm) {
        AdPlaceholder.emit(this, "loaded", ecpm);
    }

    public void callLoadFail(GMCustomAdError error) {
        AdPlaceholder.emit(this, "fail", error);
    }

    protected void emit(String name, Object... args) {
        AdPlaceholder.emit(this, name, args);
    }
}
