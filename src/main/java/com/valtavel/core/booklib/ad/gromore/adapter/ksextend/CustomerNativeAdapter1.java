/*
 * Loads one Ks feed ad for a GroMore native slot on a pool thread and hands it to mediation
 * wrapped in NativeExpressAd. load resolves the adapter context first. The background task then
 * builds a scene from the slot id and size and requests a feed ad. On success it wraps the first
 * ad, attaches its eCPM as the bidding price under client bidding, and reports a one-element list.
 * SDK errors and empty results use code 10000, and an exception while wrapping uses 10003.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

public class CustomerNativeAdapter1 extends GMCustomNativeAdapter {
    /**
     * Recreated at the start of each background load, so a success reports only the ad from that
     * load.
     */
    private List<NativeExpressAd> NativeExpressAds;
    private KsFeedAd ksFeedAd = null;
    private Context mcontext;

    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {
        mcontext = AdapterUtility.getadaptercontext(context);
        //在线程池中加载广告
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                NativeExpressAds = new ArrayList<>();
                String adnNetworkSlotId = gmCustomServiceConfig.getADNNetworkSlotId();
                // The slot id must parse as a long before the scene can be built.
                final KsScene scene = new KsScene.Builder(Long.parseLong(adnNetworkSlotId))
                        .width(gmAdSlotNative.getWidth())
                        .height(gmAdSlotNative.getHeight())
                        .adNum(1)
                        .build();
                KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // The SDK's own code and message are dropped, so mediation sees code 10000
                        // with the no-ad message.
                        callLoadFail(new GMCustomAdError(10000, "没有广告"));
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> list) {
                        if (list == null || list.isEmpty() || list.size() <= 0) {
                            callLoadFail(new GMCustomAdError(10000, "没有广告"));
                            return;
                        }
                        ksFeedAd = list.get(0);
                        if (ksFeedAd == null) {
                            callLoadFail(new GMCustomAdError(10000, "没有广告"));
                        } else {
                            try {
                                // Building the wrapper registers the ad's listener and video
                                // config. An exception from it or from the steps below first
                                // passes the original context to reportthreaderror, then is
                                // reported as code 10003.
                                NativeExpressAd nativeExpressAd = new NativeExpressAd(mcontext, ksFeedAd);
                                //客户端bidding，设置价格
                                if (isclientbiding()) {
                                    nativeExpressAd.setBiddingPrice(ksFeedAd.getECPM());
                                }
                                NativeExpressAds.add(nativeExpressAd);
                                // The list holds exactly the one wrapped ad from this load.
                                callLoadSuccess(NativeExpressAds);
                            } catch (Exception ex) {
                                AppUtility.reportthreaderror(context);
                                callLoadFail(new GMCustomAdError(10003, "获取广告数据后异常"));
                            }
                        }
                    }
                });
            }
        });
    }

    //是否是客户端参与竞价
    public boolean isclientbiding(){
        // Bidding type 1 means client bidding here, as in the banner adapter.
        return getBiddingType() == 1;
    }
}
