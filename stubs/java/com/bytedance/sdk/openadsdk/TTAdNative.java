package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.stub.AdPlaceholder;
import com.standin.ads.AdStandIn;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the CSJ ad SDK's loader (the SDK is served by no registry): a non-empty code id is filled with
// placeholder ads on the main thread, an empty one fails as no fill.
public class TTAdNative {
    static final String NETWORK = "CSJ";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdStandIn.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(AdPlaceholder.NO_FILL, "no fill");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        }, 0);
    }

    /**
     * The timeoutMs argument is ignored and onSplashRenderFail is never called here, so a load
     * never times out, whereas the real CSJ SDK fails the load once that timeout passes.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        AdStandIn.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onSplashLoadFail(new CSJAdError(AdPlaceholder.NO_FILL, "no fill"));
                return;
            }
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new CSJSplashAd());
        }, 0);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
