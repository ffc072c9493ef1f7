/*
 * Adapts native ads from the com.qq.e SDK to GroMore's custom native adapter. load moves onto a
 * thread pool and builds either an express ad or a unified ad, depending on isExpressRender() and
 * isNativeAd(). It requests one ad, wraps each returned item in NativeExpressAd or NativeAd, and
 * passes the list to callLoadSuccess. The two wrapper lists are the shared state. SDK event
 * callbacks find the wrapper for a view or data object by identity to forward show, click, close
 * and error events, and receiveBidResult passes GroMore's bid outcome to every wrapper of the
 * current render mode.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerNativeAdapter1 extends GMCustomNativeAdapter {

    private Context mcontext;
    /**
     * Holds the wrappers from the latest express load and is replaced as a whole in onADLoaded. It
     * is null until that callback first runs, which receiveBidResult checks before iterating.
     */
    private List<NativeExpressAd> NativeExpressAds;
    private List<NativeAd> NativeAds;

    /**
     * Bidding type 1 from the base class is the only case in which each wrapper receives the SDK's
     * ECPM as its bidding price.
     */
    public boolean isclientbiding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, GMAdSlotNative adSlot, GMCustomServiceConfig serviceConfig) {

        // The whole load runs as a Runnable on the thread pool, so load returns at once and the
        // result reaches GroMore later through callLoadSuccess or callLoadFail from the SDK
        // listeners.
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mcontext = AdapterUtility.getadaptercontext(context);

                // Slot width and height are used only by the express branch, where they become the
                // requested ADSize.
                int wantedWidth = adSlot.getWidth();
                int wantedHeight = adSlot.getHeight();

                // Express rendering is tested first. When neither isExpressRender() nor
                // isNativeAd() is true, no SDK object is created and no load callback is sent.
                if (isExpressRender()) {
                    NativeExpressAD nativeExpressAD = new NativeExpressAD(mcontext, new ADSize(wantedWidth, wantedHeight),
                            serviceConfig.getADNNetworkSlotId(), new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            callLoadFail(new GMCustomAdError(adError.getErrorCode(), adError.getErrorMsg()));
                        }

                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            // Any exception while wrapping the views is reported through
                            // AppUtility and turned into a load failure with code 10003, so
                            // GroMore still gets an outcome for this load.
                            try {
                                // A fresh list replaces the previous batch, and later lookups and
                                // bid results use only these wrappers.
                                NativeExpressAds = new ArrayList<>();
                                for (NativeExpressADView nativeExpressADView : list) {
                                    NativeExpressAd ad = new NativeExpressAd(nativeExpressADView, getBiddingType());
                                    if (isclientbiding()) {
                                        ad.setBiddingPrice(nativeExpressADView.getECPM());
                                    }
                                    NativeExpressAds.add(ad);
                                }
                                callLoadSuccess(NativeExpressAds);
                            } catch (Exception e) {
                                AppUtility.reportthreaderror(context);
                                callLoadFail(new GMCustomAdError(10003, "获取广告数据后异常"));
                            }
                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {
                            // The SDK reports the raw view, so it is mapped back to its wrapper by
                            // reference before exposure is forwarded as a show.
                            NativeExpressAd change = getNativeExpressAd(nativeExpressADView);
                            change.callNativeAdShow();
                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            NativeExpressAd change = getNativeExpressAd(nativeExpressADView);
                            change.callNativeAdClick();
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            NativeExpressAd change = getNativeExpressAd(nativeExpressADView);
                            // Closing the express view is forwarded as a dislike selection with
                            // index 0 and the close label as its text.
                            change.callNativeDislikeSelected(0, "关闭");
                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                        }
                    });
                    if (serviceConfig != null) {
                        // Requests a single ad from the slot.
                        nativeExpressAD.loadAD(1);
                    }
                } else if (isNativeAd()) {
                    NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(mcontext, serviceConfig.getADNNetworkSlotId(), new NativeADUnifiedListener() {
                        @Override
                        public void onADLoaded(List<NativeUnifiedADData> list) {
                            NativeAds = new ArrayList<>();
                            for (NativeUnifiedADData nativeAdInfo : list) {
                                // Each listener captures its own data object and resolves the
                                // wrapper only when an event fires, so it relies on the item
                                // having been added to NativeAds below.
                                nativeAdInfo.setNativeAdEventListener(new NativeADEventListener() {
                                    @Override
                                    public void onADExposed() {

                                    }

                                    @Override
                                    public void onADClicked() {
                                        NativeAd nativeAd = getNativeAd(nativeAdInfo);
                                        nativeAd.callNativeAdClick();
                                    }

                                    @Override
                                    public void onADError(AdError error) {
                                        NativeAd nativeAd = getNativeAd(nativeAdInfo);
                                        // SDK errors on a unified item are reported to GroMore as
                                        // a video error on that item's wrapper, keeping the SDK
                                        // code and message.
                                        nativeAd.callNativeVideoError(new GMCustomAdError(error.getErrorCode(), error.getErrorMsg()));
                                    }

                                    @Override
                                    public void onADStatusChanged() {

                                    }
                                });
                                NativeAd ad = new NativeAd(nativeAdInfo, getBiddingType());
                                if (isclientbiding()) {
                                    ad.setBiddingPrice(nativeAdInfo.getECPM());
                                }
                                NativeAds.add(ad);
                            }
                            callLoadSuccess(NativeAds);
                        }

                        @Override
                        public void onNoAD(AdError error) {
                            callLoadFail(new GMCustomAdError(error.getErrorCode(), error.getErrorMsg()));
                        }
                    });
                    // Requests a single unified ad.
                    nativeUnifiedAD.loadData(1);
                }
            }
        });
    }


    /**
     * Linear search comparing with ==, so the match is the exact view object the SDK handed to
     * onADLoaded; it returns null when no wrapper holds it.
     */
    private NativeExpressAd getNativeExpressAd(NativeExpressADView nativeExpressADView) {
        for (int i = 0; i < NativeExpressAds.size(); i++) {
            if (NativeExpressAds.get(i).getNativeExpressAdInfo() == nativeExpressADView) {
                return NativeExpressAds.get(i);
            }
        }
        return null;
    }

    /**
     * Same reference search over NativeAds for unified data objects, returning null when nothing
     * matches.
     */
    private NativeAd getNativeAd(NativeUnifiedADData nativeUnifiedADData) {
        for (int i = 0; i < NativeAds.size(); i++) {
            if (NativeAds.get(i).getNativeAdInfo() == nativeUnifiedADData) {
                return NativeAds.get(i);
            }
        }
        return null;
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason,
                                 Map<String, Object> extra) {
        // The list is chosen by isExpressRender(), and every other mode uses NativeAds. A null or
        // empty list means the result is dropped; otherwise each wrapper gets the same win flag,
        // price, reason and extra map.
        if (isExpressRender()) {
            if (NativeExpressAds != null && NativeExpressAds.size() > 0) {

                for (NativeExpressAd ad : NativeExpressAds) {
                    ad.receiveBidResult(win, winnerPrice, loseReason, extra);
                }
            }
        } else {
            if (NativeAds != null && NativeAds.size() > 0) {

                for (NativeAd ad : NativeAds) {
                    ad.receiveBidResult(win, winnerPrice, loseReason, extra);
                }
            }
        }
    }
}
