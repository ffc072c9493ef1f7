/*
 * Loads a splash ad from the KsAdSDK and shows it in a caller's container. loadaddata stores the
 * unit id, requests a splash ad with shake disabled, and passes the result to callloadsuccess.
 * showsplash later takes the stored KsSplashScreenAd and builds its view with a listener that
 * relays click, show, show error, end and skip events to adlistener. It then adds the view to the
 * container.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseSplashADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;

public class KSSplashADStoreDataLoader extends BaseSplashADDataLoader {

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.ks;
    }


    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adplacetype, String adunitid, ADStore.adpricemodeenum pricemode, int price, int adnum, int width, int height, JSONObject extra) {

        // Kept so that the click and show callbacks in showsplash can report which unit the ad
        // came from.
        this.adunitid = adunitid;

        SplashAdExtraData mAdExtraData = new SplashAdExtraData();
        mAdExtraData.setDisableShakeStatus(true);
        Long posid = Long.parseLong(adunitid);
        KsScene scene = new KsScene.Builder(posid)
                .setSplashExtraData(mAdExtraData).build();
        // When the load manager is null, nothing is requested, and neither callloadfail nor
        // callloadsuccess is made.
        if (KsAdSDK.getLoadManager() != null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // Unlike the feed loaders, this passes on the SDK's own error code and
                    // message.
                    callloadfail(code, msg);
                }

                @Override
                public void onRequestResult(int code) {

                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                    callloadsuccess(ksSplashScreenAd);
                }
            });
        }
    }

    private String adunitid = "";

    @Override
    public void showsplash(ViewGroup container) {
        // When addatastore holds anything other than a KsSplashScreenAd, nothing is shown.
        if (!(addatastore instanceof KsSplashScreenAd)) {
            return;
        }

        KsSplashScreenAd ksSplashScreenAd = (KsSplashScreenAd) addatastore;

        View view = ksSplashScreenAd.getView(mcontext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (null != adlistener) {
                    // Click and show events report the provider, unit id, cache uuid and price.
                    // Every relay is skipped while adlistener is null.
                    adlistener.onadclick(getadstoretypeprovidertype(), adunitid, getcacheuuid(), getadprice());
                }
            }

            @Override
            public void onAdShowError(int i, String s) {
                if (null != adlistener) {
                    adlistener.onrenderfail();
                }
            }

            // A normal end and a skip both map to onadtimeelapse, so the listener cannot tell them
            // apart.
            @Override
            public void onAdShowEnd() {
                if (null != adlistener) {
                    adlistener.onadtimeelapse();
                }
            }

            @Override
            public void onAdShowStart() {
                if (null != adlistener) {
                    adlistener.onadshow(getadstoretypeprovidertype(), adunitid, getcacheuuid(), getadprice());
                }
            }

            @Override
            public void onSkippedAd() {
                if (null != adlistener) {
                    adlistener.onadtimeelapse();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });

        // The view is added only when the SDK returns one; a null view leaves the container
        // unchanged.
        if (null != view){
            container.addView(view);
        }
    }

    @Override
    public void notifybidfail() {

    }
}
