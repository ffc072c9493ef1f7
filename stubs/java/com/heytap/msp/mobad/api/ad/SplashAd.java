// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: a splash filled with the placeholder,
// shown over the activity's content: it reports shown, clicked on a tap, and dismissed after a short countdown.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.standin.ads.AdStandIn;

public class SplashAd {
    public SplashAd(Activity activity, String slotId, ISplashAdListener listener, SplashAdParams params) {
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (AdStandIn.empty(slotId) || activity == null || activity.isFinishing()) {
                listener.onAdFailed(AdStandIn.NO_FILL, AdStandIn.NO_FILL_MSG);
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            View v = AdStandIn.view(activity, "Heytap", 0xFF2E7D32, null, listener::onAdClick, null);
            content.addView(v);
            listener.onAdShow();
            AdStandIn.post(() -> { content.removeView(v); listener.onAdDismissed(); }, AdStandIn.SPLASH_MS);
        });
    }
}
