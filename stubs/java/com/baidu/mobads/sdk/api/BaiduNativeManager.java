package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.standin.ads.AdStandIn;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Baidu ad SDK's express ad loader (the SDK is served by no registry): fills a load with one placeholder ad.
public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        AdStandIn.load(adPlaceId, () -> {
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(new ExpressResponse(context));
            listener.onNativeLoad(ads);
        }, () -> listener.onNoAd(10000, AdStandIn.NO_FILL_MSG));
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String msg);

        void onNativeFail(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
