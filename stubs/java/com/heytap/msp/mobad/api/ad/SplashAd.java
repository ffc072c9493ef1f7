// Stand-in for the Heytap ads SDK (com.heytap.msp.mobad), which no registry serves: a splash filled with the placeholder,
// shown over the activity's content: it reports shown, clicked on a tap, and dismissed after a short countdown.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    public SplashAd(Activity activity, String slotId, ISplashAdListener listener, SplashAdParams params) {
        StandIn.post(() -> {
            if (listener == null) return;
            if (StandIn.empty(slotId) || activity == null || activity.isFinishing()) {
                listener.onAdFailed(StandIn.NO_FILL, StandIn.NO_FILL_MSG);
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            View v = StandIn.view(activity, x -> listener.onAdClick());
            content.addView(v);
            listener.onAdShow();
            StandIn.post(() -> { content.removeView(v); listener.onAdDismissed(); }, StandIn.SPLASH_MS);
        });
    }
}
