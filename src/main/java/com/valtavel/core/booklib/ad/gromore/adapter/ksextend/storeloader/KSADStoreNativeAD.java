/*
 * Wraps one loaded KsFeedAd as an ad-store native ad. The constructor stores the ad, its context,
 * the given loader and the bidding type, and applies a video play configuration to the ad.
 * render() reports success on the UI thread, and getnativeview() later supplies the SDK's feed
 * view for display.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.utility.ThreadUtility;

/**
 * 快手信息流adstore
 */
public class KSADStoreNativeAD extends BaseADStoreNativeAD {

    private KsFeedAd nativeExpressAdInfo = null;
    private int biddingtype = 0;
    private BaseADDataLoader loader = null;
    private Context context;

    public KSADStoreNativeAD(Context context, BaseADDataLoader loader, KsFeedAd nativeExpressAdInfo, int biddingtype) {
        this.context = context;
        this.nativeExpressAdInfo = nativeExpressAdInfo;
        this.biddingtype = biddingtype;
        this.loader = loader;
        nativeExpressAdInfo.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                .dataFlowAutoStart(false)
                .videoAutoPlayType(1)
                .build());
    }

    @Override
    public void render() {
        // The work is handed to ThreadUtility to run on the UI thread. If the ad is null, no
        // render success callback is ever made.
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (null != nativeExpressAdInfo) {
                    // Bidding type 1 is client bidding. The ad's own ECPM and one less are passed
                    // back to the SDK, so an ECPM of 500 becomes setBidEcpm(500, 499).
                    if (biddingtype == 1) {
                        nativeExpressAdInfo.setBidEcpm(nativeExpressAdInfo.getECPM(), nativeExpressAdInfo.getECPM() - 1);
                    }
                    calladrendersuccess();
                }

            }
        });
    }

    @Override
    public View getnativeview() {
        // Returns null when there is no ad or when the SDK yields no view for the stored context.
        if (null != nativeExpressAdInfo && null != nativeExpressAdInfo.getFeedView(context)) {
            return nativeExpressAdInfo.getFeedView(context);
        }
        return null;
    }


    @Override
    public BaseADDataLoader getadloader() {
        return loader;
    }

    @Override
    public boolean hasclosebtn() {
        return true;
    }
}
