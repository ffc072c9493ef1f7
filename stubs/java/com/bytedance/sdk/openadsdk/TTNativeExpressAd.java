package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.stub.AdPlaceholder;
import com.standin.ads.AdStandIn;

// Stand-in for the CSJ ad SDK's template ad (the SDK is served by no registry): render reports the placeholder view
// rendered at the requested size; it reports show when it appears and click on a tap.
public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The dislike and download setters ignore their arguments, unlike the real SDK, which keeps
     * them for its dislike dialog and app download progress; getInteractionType always answers
     * INTERACTION_TYPE_BROWSER.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdPlaceholder.view(context, TTAdNative.NETWORK, (name, args) -> {
                ExpressAdInteractionListener l = listener;
                if (l != null && name.equals("show")) {
                    l.onAdShow(view, getInteractionType());
                } else if (l != null && name.equals("click")) {
                    l.onAdClicked(view, getInteractionType());
                }
            }).size(AdStandIn.px(context, slot.expressWidth), AdStandIn.px(context, slot.expressHeight));
        }
        return view;
    }

    public void render() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(getExpressAdView(), slot.expressWidth, slot.expressHeight);
            }
        }, 0);
    }

    public void destroy() {
        listener = null;
        view = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
