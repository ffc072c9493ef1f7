package com.bytedance.msdk.stub;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

// Shared part of the GroMore mediation SDK's ad unit stand-ins (splash, reward, interstitial, banner, native loader;
// the SDK is served by no registry): loads through Mediation, keeps the fill, and passes the fill's events on to the
// subclass (a repeated show report once), which tells the app's listener.
public abstract class MediatedAd {
    public static final int NOT_READY = 40001;
    protected final Activity activity;
    protected final String unitId;
    protected Mediation.Fill fill;
    protected boolean shown;
    private List<String> loadLog = new ArrayList<>();

    protected MediatedAd(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    /** Loads; filled or failed runs on the main thread, unless the app gave no callback. */
    protected void load(String type, GMAdSlotBase slot, Object callback, Runnable filled, Consumer<AdError> failed) {
        fill = null;
        loadLog = Mediation.load(type, activity, unitId, slot, (f, error) -> {
            if (f != null) {
                fill = f;
                shown = false;
                boolean[] seen = {false};
                f.bind((name, args) -> {
                    if (!name.equals("show") || !seen[0]) {
                        seen[0] |= name.equals("show");
                        event(name, args);
                    }
                });
            }
            if (callback != null) {
                if (f != null) {
                    filled.run();
                } else {
                    failed.accept(error);
                }
            }
        });
    }

    protected abstract void event(String name, Object... args);

    protected boolean builtIn() {
        return fill.adapter == null;
    }

    protected AdError notReady() {
        return new AdError(NOT_READY, "ad is not ready");
    }

    public boolean isReady() {
        if (fill == null || shown) {
            return false;
        }
        try {
            return builtIn() || ((GMCustomBaseAdapter) fill.adapter).isReadyStatus() == GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public GMAdEcpmInfo getShowEcpm() {
        return fill != null ? fill.info : null;
    }

    public List<?> getAdLoadInfoList() {
        return loadLog;
    }

    public void destroy() {
        if (fill != null) {
            fill.bind(null);
            if (fill.adapter instanceof GMCustomBannerAdapter) {
                ((GMCustomBannerAdapter) fill.adapter).onDestroy();
            }
        }
        fill = null;
    }
}
