package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.stub.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

// Stand-in base of the GroMore mediation SDK's custom native ad (the SDK is served by no registry): the values an app
// ad sets are read by the GMNativeAd that hosts it, and its events go to that GMNativeAd on the main thread.
public abstract class GMCustomNativeAd {
    private String title;
    private String description;
    private int adImageMode;
    private int interactionType;
    private double biddingPrice = -1;
    private final Map<String, Object> extraMsg = new HashMap<>();
    private Map<String, Object> mediaExtraInfo = new HashMap<>();

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    public View getExpressView() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public void render() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAdImageMode(int mode) {
        adImageMode = mode;
    }

    public int getAdImageMode() {
        return adImageMode;
    }

    public void setInteractionType(int type) {
        interactionType = type;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setBiddingPrice(double price) {
        biddingPrice = price;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public void putExtraMsg(Map<String, Object> extra) {
        if (extra != null) {
            extraMsg.putAll(extra);
        }
    }

    public Map<String, Object> getExtraMsg() {
        return extraMsg;
    }

    public void setMediaExtraInfo(Map<String, Object> info) {
        mediaExtraInfo = info;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    private void emit(String name, Object... args) {
        AdPlaceholder.emit(this, name, args);
    }

    public void callNativeAdShow() {
        emit("show");
    }

    public void callNativeAdClick() {
        emit("click");
    }

    public void callNativeRenderSuccess(float width, float height) {
        emit("render", width, height);
    }

    public void callNativeRenderFail(View view, String msg, int code) {
        emit("renderfail", view, msg, code);
    }

    public void callNativeVideoStart() {
        emit("vstart");
    }

    public void callNativeVideoPause() {
        emit("vpause");
    }

    public void callNativeVideoCompleted() {
        emit("vcomplete");
    }

    public void callNativeVideoError(GMCustomAdError error) {
        emit("verror", error);
    }

    public void callNativeDislikeShow() {
        emit("dshow");
    }

    public void callNativeDislikeSelected(int position, String value) {
        emit("dselect", position, value);
    }

    public void callNativeDislikeCancel() {
        emit("dcancel");
    }

    // Placeholder ads download nothing: the download reports are accepted and not passed on.
    public void callNativeOnIdle() {
    }

    public void callNativeOnDownloadActive(long total, long current, String fileName, String appName) {
    }

    public void callNativeOnDownloadPaused(long total, long current, String fileName, String appName) {
    }

    public void callNativeOnDownloadFailed(long total, long current, String fileName, String appName) {
    }

    public void callNativeOnDownloadFinished(long total, String fileName, String appName) {
    }

    public void callNativeOnInstalled(String fileName, String appName) {
    }
}
