// Stand-in for the AppGallery ads SDK (com.huawei.appgallery), which no registry serves: a template ad whose render
// hands the placeholder view over (at the accepted size; a splash fills its container); on screen it reports shown, a tap reports clicked, a splash times over after a countdown.
package com.huawei.appgallery.agd.agdpro.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.agd.core.api.AdSlot;
import com.standin.ads.AdStandIn;

public class ITemplateAd {
    private final Context context;
    private final AdSlot slot;
    private final boolean splash;
    private InteractionListener listener;
    private boolean destroyed;

    ITemplateAd(Context context, AdSlot slot, boolean splash) { this.context = context; this.slot = slot; this.splash = splash; }

    /** Also takes a SplashInteractionListener. */
    public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

    public void setDownloadListener(AppDownloadListener listener) {}

    public void render() {
        AdStandIn.post(() -> {
            if (destroyed || listener == null) return;
            View v = splash ? AdStandIn.view(context, "AppGallery", 0xFF1565C0, null, null, null).size(AdStandIn.FILL, AdStandIn.FILL)
                    : AdStandIn.view(context, "AppGallery", 0xFF1565C0, null, null, null)
                    .size(AdStandIn.px(context, slot.getWidth()), AdStandIn.px(context, slot.getHeight()));
            v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            v.setOnClickListener(x -> { if (listener != null) listener.onAdClicked(x); });
            AdStandIn.whenShown(v, () -> {
                if (destroyed || listener == null) return;
                listener.onAdShow(v);
                if (splash) AdStandIn.post(() -> {
                    if (!destroyed && listener instanceof SplashInteractionListener) ((SplashInteractionListener) listener).onAdTimeOver();
                }, AdStandIn.SPLASH_MS);
            });
            listener.onRenderSuccess(v, 0, 0);
        });
    }

    public void destroy() { destroyed = true; }
}
