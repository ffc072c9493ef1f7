/*
 * Loads native ads from the KsAdSDK as config feed ads and converts them for two consumers.
 * loadaddata requests the ads, works out a price for each ad from the price mode, and attaches a
 * listener that forwards clicks and shows to whatever native ad getnativead() returns at that
 * moment. A stored KsFeedAd is then turned into either a GMCustomNativeAd (a NativeExpressAd) or a
 * KSADStoreNativeAD. notifybidfail reports a failed exposure on the stored ad.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.ksextend.NativeExpressAd;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.List;

public class KSNativeADStoreDataLoader extends BaseNativeADDataLoader {

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.ks;
    }

    @Override
    public void notifybidfail() {
        // Only a stored KsFeedAd is reported; the SDK is given code 2 together with a newly built
        // AdExposureFailedReason.
        if (null != addatastore && addatastore instanceof KsFeedAd) {
            KsFeedAd feedAd = (KsFeedAd) addatastore;
            feedAd.reportAdExposureFailed(2, new AdExposureFailedReason());
        }
    }


    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adplacetype, String adunitid, ADStore.adpricemodeenum pricemode, int price, int adnum, int width, int height, JSONObject extra) {
        // Width and height arrive in pixels and are converted to dip with DisplayUtility.px2dip
        // before the scene is built. A non-numeric unit id makes Long.parseLong throw.
        KsScene scene = new KsScene.Builder(Long.parseLong(adunitid)).width(DisplayUtility.px2dip(width)).height(DisplayUtility.px2dip(height)).adNum(adnum).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Any SDK error is reported as code 10000 with the same fixed message.
                callloadfail(10000, "没有广告");
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                if (null == adList || adList.isEmpty() || adList.size() <= 0) {
                    callloadfail(10000, "没有广告");
                    return;
                }

                for (KsFeedAd ad : adList) {
                    // Waterfall mode uses the configured price. Bid mode uses the ad's ECPM when
                    // it is positive and otherwise -1, so an ECPM of 800 gives 800 and an ECPM of
                    // 0 gives -1. Any other price mode keeps -1.
                    int finalprice = -1;
                    switch (pricemode) {
                        case waterfall:
                            finalprice = price;
                            break;
                        case bid:
                            finalprice = -1;
                            if (ad.getECPM() > 0) {
                                finalprice = ad.getECPM();
                            }
                            break;
                    }
                    ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            // getnativead() is read when the event fires, not when the listener is
                            // made, so events go to whichever wrapper has been created by then. If
                            // there is none yet, the click is dropped.
                            if (null != getnativead()) {
                                if (getnativead() instanceof GMCustomNativeAd) {
                                    ((GMCustomNativeAd) getnativead()).callNativeAdClick();
                                } else if (getnativead() instanceof BaseADStoreNativeAD) {
                                    ((BaseADStoreNativeAD) getnativead()).calladclick();
                                }
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (null != getnativead()) {
                                if (getnativead() instanceof GMCustomNativeAd) {
                                    ((GMCustomNativeAd) getnativead()).callNativeAdShow();
                                } else if (getnativead() instanceof BaseADStoreNativeAD) {
                                    ((BaseADStoreNativeAD) getnativead()).calladshow();
                                }
                            }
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

                    // Each ad is reported separately, together with its own computed price.
                    callloadsuccess(ad, finalprice);
                }
            }
        });
    }

    @Override
    public GMCustomNativeAd converttogmnativead(Context context, Object o) {
        if (null == o) {
            return null;
        }

        if (!(o instanceof KsFeedAd)) {
            return null;
        }

        KsFeedAd ksFeedAd = (KsFeedAd) o;
        // Under client bidding the wrapper carries the ad's ECPM as its bidding price; otherwise
        // no price is set.
        NativeExpressAd nativeExpressAd = new NativeExpressAd(mcontext, ksFeedAd);
        if (isclientbiding()) {
            nativeExpressAd.setBiddingPrice(ksFeedAd.getECPM());
        }

        return nativeExpressAd;
    }

    @Override
    protected BaseADStoreNativeAD converttoadstorenativead(Context context, Object o) {
        if (null == o) {
            return null;
        }

        if (!(o instanceof KsFeedAd)) {
            return null;
        }

        KsFeedAd ksFeedAd = (KsFeedAd) o;
        // Passes this loader and its current bidding type, so the wrapped ad can report back
        // through getadloader() and apply its own client-bid ECPM.
        return new KSADStoreNativeAD(context, this, ksFeedAd, getbidingtype());
    }




    /**
     * Reads the bidding type live from the base loader on each call; type 1 is client bidding.
     */
    public boolean isclientbiding() {
        return getbidingtype() == 1;
    }

}
