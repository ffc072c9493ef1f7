/*
 * Loads banner ads from the KsAdSDK as config feed ads and serves them as views. loadaddata
 * records whether client bidding is on, requests the feed ads for the given unit and size, wires
 * click and show events to the base loader, and hands each ad to callloadsuccess. getbannerview
 * later takes the stored ad from addatastore and returns its feed view.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseBannerADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;

import java.util.List;

public class KSBannerADStoreDataLoader extends BaseBannerADDataLoader {

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.ks;
    }

    @Override
    public View getbannerview(Context context) {
        // Anything other than a KsFeedAd in addatastore, null included, gives no view.
        if (!(addatastore instanceof KsFeedAd)) {
            return null;
        }

        KsFeedAd ksFeedAd = (KsFeedAd) addatastore;
        // Under client bidding, the ad's own ECPM and one less go back to the SDK before the view
        // is built, for example 300 and 299.
        if (isclientbiding()) {
            ksFeedAd.setBidEcpm(ksFeedAd.getECPM(), ksFeedAd.getECPM() - 1);
        }
        return ksFeedAd.getFeedView(mcontext);
    }

    @Override
    public void notifybidfail() {

    }

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adplacetype, String adunitid, ADStore.adpricemodeenum pricemode, int price, int adnum, int width, int height, JSONObject extra) {
        // The bidding type is captured at load time, so isclientbiding() reflects the setting as
        // it was when the last load began.
        this.bidtype = getbidingtype();
        // The unit id must be numeric, or Long.parseLong throws NumberFormatException. Width and
        // height are passed through without conversion.
        KsScene scene = new KsScene.Builder(Long.parseLong(adunitid)).width(width).height(height).adNum(adnum).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Every SDK error is reported with the same code 10000 and fixed message, so the
                // SDK's own code and message are not passed on.
                callloadfail(10000, "没有广告");
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                if (null == adList || adList.isEmpty() || adList.size() <= 0) {
                    callloadfail(10000, "没有广告");
                    return;
                }

                // Each returned ad gets its own listener and its own callloadsuccess call, so a
                // response with several ads reports several successes.
                for (KsFeedAd ad : adList) {
                    ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            calladclick();
                        }

                        @Override
                        public void onAdShow() {
                            calladshow();
                        }

                        @Override
                        public void onDislikeClicked() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    });
                    callloadsuccess(ad);

                    ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                            .dataFlowAutoStart(false)
                            .videoAutoPlayType(1)
                            .build());
                }
            }
        });

    }

    /**
     * Set only by loadaddata; 1 means client bidding.
     */
    private int bidtype;

    public boolean isclientbiding() {
        return bidtype == 1;
    }



}
