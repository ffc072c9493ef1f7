/*
 * Loads one Ks feed ad as a GroMore banner and relays its events and bidding outcome. load builds
 * a scene from the slot id and banner size, then requests a feed ad. It keeps the first result in
 * ksFeedAd and reports success, adding the ad's eCPM when the slot uses client bidding. getAdView
 * and receiveBidResult both act on that stored ad, so they rely on load having succeeded first.
 * mcontext, set in load, is the context the view is built with.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.MathUtility;

import java.util.List;
import java.util.Map;

public class CustomerBannerAdapter extends GMCustomBannerAdapter {
    /**
     * Set only in onFeedAdLoad, so it stays null if the load failed or has not finished.
     */
    private KsFeedAd ksFeedAd = null;
    private Context mcontext = null;

    @Override
    public View getAdView() {
        //客户端bidding
        if (isclientbiding()) {
            // Under client bidding the ad's own eCPM is passed as the bid, with one less as the
            // second value; an eCPM of 500 gives 500 and 499.
            ksFeedAd.setBidEcpm(ksFeedAd.getECPM(), ksFeedAd.getECPM() - 1);
        }

        return ksFeedAd.getFeedView(mcontext);
    }

    @Override
    public void load(Context context, GMAdSlotBanner gmAdSlotBanner, GMCustomServiceConfig gmCustomServiceConfig) {
        mcontext = AdapterUtility.getadaptercontext(context);
        String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
        // The slot id must parse as a long, or parseLong throws here before any request is made.
        final KsScene scene = new KsScene.Builder(Long.parseLong(adnNetworkSlotId))
                .width(gmAdSlotBanner.getWidth())
                .height(gmAdSlotBanner.getHeight())
                .adNum(1)
                .build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                callLoadFail(new GMCustomAdError(i, s));
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty list is reported as a no-ad failure with code 10000.
                if (list == null || list.isEmpty() || list.size() <= 0) {
                    callLoadFail(new GMCustomAdError(10000, "没有广告"));
                    return;
                }
                ksFeedAd = list.get(0);
                if (ksFeedAd == null) {
                    callLoadFail(new GMCustomAdError(10000, "没有广告"));
                } else {
                    if (isclientbiding()) {
                        // With client bidding the ad's eCPM goes to mediation along with the
                        // success; otherwise the success carries no price.
                        callLoadSuccess(ksFeedAd.getECPM());
                    } else {
                        callLoadSuccess();
                    }
                    // Clicks and shows are forwarded to the mediation banner callbacks, while
                    // dislike and download dialog events are ignored.
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            callBannerAdClicked();
                        }

                        @Override
                        public void onAdShow() {
                            callBannerAdShow();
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

                    KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                            .dataFlowAutoStart(false)
                            .videoAutoPlayType(1)
                            .build();
                    ksFeedAd.setVideoPlayConfig(config);
                }
            }
        });
    }

    //是否是客户端参与竞价
    public boolean isclientbiding(){
        // Bidding type 1 is treated as client bidding, and any other value takes the paths without
        // a price.
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean isBidSuccess, double winPrice, int reason, Map<String, Object> mExtras) {
        if (isBidSuccess) {//广告竞价胜利
            if (ksFeedAd != null) {
                // On a win, the converted win price becomes the bid with one less as the second
                // value; if double2int yields 820, then 820 and 819 are passed.
                ksFeedAd.setBidEcpm(MathUtility.double2int(winPrice, 0), MathUtility.double2int(winPrice, 0) - 1);
            }
        } else {//广告竞价失败
            // On a loss, the converted win price, adnType 2 and the name "other" are reported to
            // the Ks ad as an exposure failure, but only if an ad was loaded.
            AdExposureFailedReason adFailedReason = new AdExposureFailedReason();
            adFailedReason.winEcpm=MathUtility.double2int(winPrice, 0);
            adFailedReason.adnType = 2;
            adFailedReason.setAdnName("other");
            if (ksFeedAd != null) {
                ksFeedAd.reportAdExposureFailed(2, adFailedReason);
            }
        }
    }
}
