package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMAdAppDownloadListener;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.stub.AdPlaceholder;
import com.bytedance.msdk.stub.Mediation;
import com.standin.ads.AdStandIn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for the GroMore mediation SDK's native ad (the SDK is served by no registry): hosts one custom ad of an app
// adapter (its view, values and events) or is the placeholder, a template ad whose render gives the placeholder view.
public class GMNativeAd {
    private static final String DISLIKE = "不感兴趣";
    private final Activity activity;
    private final Mediation.Fill fill;
    private final GMCustomNativeAd custom;
    private final GMAdSlotNative slot;
    private GMNativeAdListener listener;
    private GMVideoListener videoListener;
    private GMDislikeCallback dislikeCallback;
    private View placeholder;

    GMNativeAd(Activity activity, Mediation.Fill fill, GMCustomNativeAd custom, GMAdSlotNative slot) {
        this.activity = activity;
        this.fill = fill;
        this.custom = custom;
        this.slot = slot;
        if (custom != null) {
            AdPlaceholder.binding(custom).sink = this::event;
        }
    }

    public boolean isReady() {
        try {
            return custom == null || custom.isReadyStatus() == GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean isExpressAd() {
        return fill.express();
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
        videoListener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    /**
     * The listener is dropped here, so no download state reaches the app, whereas the SDK passes
     * an app-download ad's download progress to it.
     */
    public void setAppDownloadListener(GMAdAppDownloadListener listener) {
    }

    public void setUseCustomVideo(boolean use) {
    }

    public void render() {
        if (custom != null) {
            custom.render();
        } else {
            AdStandIn.post(() -> event("render", (float) slot.getWidth(), (float) slot.getHeight()), 0);
        }
    }

    public View getExpressView() {
        if (custom != null) {
            return custom.getExpressView();
        }
        if (placeholder == null) {
            placeholder = AdPlaceholder.view(activity, fill.network, this::event)
                    .size(AdStandIn.px(activity, slot.getWidth()), AdStandIn.px(activity, slot.getHeight()));
        }
        return placeholder;
    }

    /** Self-render: taps on the given views report clicks; the container appearing reports the show. */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View v : views) {
            v.setOnClickListener(x -> event("click"));
        }
        container.post(() -> event("show"));
    }

    public boolean hasDislike() {
        return custom != null && custom.hasDislike();
    }

    /**
     * This builds a plain dialog with one fixed reason, rather than the SDK's own dislike dialog
     * carrying the network's reasons.
     */
    public GMAdDislike getDislikeDialog(Activity activity) {
        return new GMAdDislike() {
            private GMDislikeCallback callback;

            @Override
            public void setDislikeCallback(GMDislikeCallback callback) {
                this.callback = callback;
            }

            @Override
            public void showDislikeDialog() {
                new AlertDialog.Builder(activity)
                        .setItems(new String[]{DISLIKE}, (d, which) -> {
                            if (callback != null) {
                                callback.onSelected(0, DISLIKE);
                            }
                        })
                        .setOnCancelListener(d -> {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        })
                        .show();
            }
        };
    }

    public GMAdEcpmInfo getShowEcpm() {
        GMAdEcpmInfo info = fill.info;
        if (custom == null || custom.getBiddingPrice() < 0) {
            return info;
        }
        return new GMAdEcpmInfo(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), String.valueOf(custom.getBiddingPrice()),
                info.getRequestId(), info.getScenarioId());
    }

    /**
     * Always 0 in this stub; the SDK reports the id of the ad network that filled the ad.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getTitle() {
        return custom != null ? custom.getTitle() : "Ad";
    }

    public String getDescription() {
        return custom != null ? custom.getDescription() : fill.network;
    }

    public String getSource() {
        return fill.network;
    }

    /**
     * This getter and the icon, image and video getters below give null (the image list is empty)
     * in this stub, whereas the SDK returns the filled ad's own material.
     */
    public String getActionText() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return new ArrayList<>();
    }

    public String getVideoUrl() {
        return null;
    }

    public int getAdImageMode() {
        return custom != null ? custom.getAdImageMode() : 3;
    }

    public int getInteractionType() {
        return custom != null ? custom.getInteractionType() : 3;
    }

    public Map<String, Object> getExtraMsg() {
        return custom != null ? custom.getExtraMsg() : new HashMap<>();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return custom != null ? custom.getMediaExtraInfo() : new HashMap<>();
    }

    public TTNativeAdAppInfo getNativeAdAppInfo() {
        return null;
    }

    public GMNativeCustomVideoReporter getGMNativeCustomVideoReporter() {
        return null;
    }

    private void event(String name, Object... a) {
        GMNativeAdListener l = listener;
        GMNativeExpressAdListener x = l instanceof GMNativeExpressAdListener ? (GMNativeExpressAdListener) l : null;
        GMVideoListener v = videoListener;
        GMDislikeCallback d = dislikeCallback;
        switch (name) {
            case "show":
                if (l != null) {
                    l.onAdShow();
                }
                break;
            case "click":
                if (l != null) {
                    l.onAdClick();
                }
                break;
            case "render":
                if (x != null) {
                    x.onRenderSuccess((Float) a[0], (Float) a[1]);
                }
                break;
            case "renderfail":
                if (x != null) {
                    x.onRenderFail((View) a[0], (String) a[1], (Integer) a[2]);
                }
                break;
            case "vstart":
                if (v != null) {
                    v.onVideoStart();
                }
                break;
            case "vpause":
                if (v != null) {
                    v.onVideoPause();
                }
                break;
            case "vcomplete":
                if (v != null) {
                    v.onVideoCompleted();
                }
                break;
            case "verror":
                if (v != null) {
                    v.onVideoError(new AdError(-1, String.valueOf(a[0])));
                }
                break;
            case "dshow":
                if (d != null) {
                    d.onShow();
                }
                break;
            case "dselect":
                if (d != null) {
                    d.onSelected((Integer) a[0], (String) a[1]);
                }
                break;
            case "dcancel":
                if (d != null) {
                    d.onCancel();
                }
                break;
        }
    }
}
