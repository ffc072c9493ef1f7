/*
 * Loads native express ads and turns each loaded NativeExpressADView into one of two wrappers:
 * NativeExpressAd for the mediation layer or GDTADStoreNativeAD for the app's own ad store.
 * loadaddata requests atcount views and reports each one to callloadsuccess with a price chosen by
 * the price mode. The same listener later receives render, exposure, click and close events. It
 * forwards them to whatever getnativead() currently returns, and for a NativeExpressAd it first
 * matches the view by identity. Bidding type 1 means client bidding, which sets the bid price and
 * drives the wrappers' win notices; notifybidfail sends a loss notice for the stored view.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.NativeExpressAd;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDTNativeADStoreDataLoader extends BaseNativeADDataLoader {

    /**
     * 从广告接口对象转换到穿山甲的接口对象
     */
    @Override
    protected GMCustomNativeAd converttogmnativead(Context context, Object object) {
        if (object == null) {
            return null;
        }
        if (!(object instanceof NativeExpressADView)) {
            return null;
        }

        NativeExpressADView nativeExpressADView = (NativeExpressADView) object;
        // The wrapper gets the same bidding type, so with client bidding on it sends its own win
        // notice when rendered or fetched.
        NativeExpressAd gdtView = new NativeExpressAd(nativeExpressADView, getbidingtype());
        if (isclientbiding()) {
            //信息流使用GroMore竞价回传竞胜金额
            gdtView.setBiddingPrice(nativeExpressADView.getECPM());
        }
        return gdtView;
    }

    /**
     * True only for bidding type 1, the same value that makes both wrappers send a win notice.
     */
    public boolean isclientbiding() {
        return getbidingtype() == 1;
    }

    /**
     * 从广告接口对象转换到广告内部的接口对象
     */
    @Override
    protected BaseADStoreNativeAD converttoadstorenativead(Context context, Object object) {
        if (object == null) {
            return null;
        }
        if (!(object instanceof NativeExpressADView)) {
            return null;
        }

        NativeExpressADView nativeExpressADView = (NativeExpressADView) object;
        // The loader passes itself so the wrapper can return it from getadloader.
        GDTADStoreNativeAD nativeAd = new GDTADStoreNativeAD(context, GDTNativeADStoreDataLoader.this, nativeExpressADView, getbidingtype());
        return nativeAd;
    }

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.gdt;
    }

    @Override
    public void notifybidfail() {
        // Only a stored NativeExpressADView gets the notice. Unlike a loss reported through
        // NativeExpressAd.receiveBidResult, this map carries reason 2 and no winner channel id.
        if (this.addatastore != null && (this.addatastore instanceof NativeExpressADView)) {
            NativeExpressADView nativeExpressADView = (NativeExpressADView) this.addatastore;
            Map<String, Object> loss = new HashMap<>();
            loss.put(IBidding.LOSS_REASON, 2);
            nativeExpressADView.sendLossNotification(loss);
        }
    }

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adpte, String adunitid, ADStore.adpricemodeenum adpricemodeenum, int adpriceint, int atcount, int expectwidth, int expectheight, JSONObject object) {
        // The expected width and height are converted with DisplayUtility.px2dip before the ADSize
        // is built, and the manager uses mcontext from the base class.
        NativeExpressAD mADManager = new NativeExpressAD(mcontext, new ADSize(DisplayUtility.px2dip(expectwidth), DisplayUtility.px2dip(expectheight)),
                adunitid,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> ads) {
                        for (NativeExpressADView nextview : ads) {
                            //添加了渠道，需要透传相应期望的价格。当采取bid模式的时候，优先采取渠道返回的价格
                            int adprice = -1;
                            // Waterfall always uses the configured price, and bid uses the view's
                            // eCPM only when it is positive. Any other mode, or a bid with eCPM of
                            // 0 or less, keeps -1. For example, waterfall with adpriceint 300
                            // reports 300, and bid with eCPM 0 reports -1.
                            switch (adpricemodeenum) {
                                case waterfall: {
                                    adprice = adpriceint;
                                    break;
                                }
                                case bid: {
                                    if (nextview.getECPM() > 0) {
                                        adprice = nextview.getECPM();
                                    }
                                    break;
                                }
                            }
                            // Each returned view is reported separately, so one request for
                            // several ads can produce several successes.
                            callloadsuccess(nextview, adprice);
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {
                        // Events go to the ad the base class currently holds. A NativeExpressAd
                        // receives them only when it wraps this exact view, because one request
                        // can return several views; a BaseADStoreNativeAD receives them without
                        // that check.
                        Object loader = getnativead();
                        if (loader instanceof NativeExpressAd) {
                            NativeExpressAd gdtView = (NativeExpressAd) loader;
                            if (gdtView.getNativeExpressAdInfo() == adView) {
                                gdtView.callNativeRenderFail(null, "-1", 0);
                            }
                        } else if (loader instanceof BaseADStoreNativeAD) {
                            ((BaseADStoreNativeAD) loader).calladrenderfail();
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        Object loader = getnativead();
                        if (loader instanceof NativeExpressAd) {
                            NativeExpressAd gdtView = (NativeExpressAd) loader;
                            if (gdtView.getNativeExpressAdInfo() == adView) {
                                gdtView.callNativeRenderSuccess(-1, -1);
                            }
                        } else if (loader instanceof BaseADStoreNativeAD) {
                            ((BaseADStoreNativeAD) loader).calladrendersuccess();
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        Object loader = getnativead();
                        if (loader instanceof NativeExpressAd) {
                            NativeExpressAd gdtView = (NativeExpressAd) loader;
                            if (gdtView.getNativeExpressAdInfo() == adView) {
                                gdtView.callNativeAdShow();
                            }
                        } else if (loader instanceof BaseADStoreNativeAD) {
                            ((BaseADStoreNativeAD) loader).calladshow();
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        Object loader = getnativead();
                        if (loader instanceof NativeExpressAd) {
                            NativeExpressAd gdtView = (NativeExpressAd) loader;
                            if (gdtView.getNativeExpressAdInfo() == adView) {
                                gdtView.callNativeAdClick();
                            }
                        } else if (loader instanceof BaseADStoreNativeAD) {
                            ((BaseADStoreNativeAD) loader).calladclick();
                        }
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // A close is reported to the mediation layer as a dislike with reason 0
                        // and to the ad store as a hide.
                        Object loader = getnativead();
                        if (loader instanceof NativeExpressAd) {
                            NativeExpressAd gdtView = (NativeExpressAd) loader;
                            if (gdtView.getNativeExpressAdInfo() == adView) {
                                gdtView.callNativeDislikeSelected(0, "关闭");
                            }
                        } else if (loader instanceof BaseADStoreNativeAD) {
                            ((BaseADStoreNativeAD) loader).calladhide();
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // The SDK's error is dropped in favour of the fixed code 10000.
                        callloadfail(10000, "没有广告");
                    }
                });
        // Asks for atcount ads; onADLoaded may deliver all of them in one call.
        mADManager.loadAD(atcount);
    }
}
