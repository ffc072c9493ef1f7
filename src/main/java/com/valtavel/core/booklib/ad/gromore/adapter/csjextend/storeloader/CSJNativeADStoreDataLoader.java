/*
 * Loads template native ads for the ad store and converts a stored ad into the mediation SDK's
 * native ad type. loadaddata records the bidding type, converts the pixel size to dp, sends the
 * request, and reports each returned ad separately or reports failure code 10000.
 * converttogmnativead later wraps one of those ads in NativeExpressAd. The bidding type saved at
 * load time is what isclientbiding reads.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.csjextend.storeloader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.csjextend.NativeExpressAd;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.List;

public class CSJNativeADStoreDataLoader extends BaseNativeADDataLoader {

    private int bidtype;
    private TTAdNative mTTAdNative;

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.csj;
    }

    @Override
    public void notifybidfail() {
        if (getbidingtype()==0){

        }
    }

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adpte, String adunitid, ADStore.adpricemodeenum adpricemodeenum, int adprice, int adcount, int width, int height, JSONObject adproperty) {
        // Saved at load time, so isclientbiding reflects the bidding type that was in effect when
        // this request was made.
        this.bidtype=getbidingtype();

        mTTAdNative =  TTAdSdk.getAdManager().createAdNative(mcontext);

        //创建广告请求参数AdSlot
        AdSlot adSlot = (new AdSlot.Builder())
                .setCodeId(adunitid)
                .setAdCount(adcount)//请求广告数量
                .setExpressViewAcceptedSize(DisplayUtility.px2dip(width), DisplayUtility.px2dip(height))//期望模板广告view的size,单位dp
                .build();
        //请求模板广告，每条加载到的广告都回传
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Both network errors and empty results come back as code 10000, so the base class
                // always gets a result.
                callloadfail(10000, "没有广告");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    callloadfail(10000, "没有广告");
                    return;
                }

                for (TTNativeExpressAd ad:ads) {
                    // Each ad is reported through its own callloadsuccess call. For example, a
                    // request with adcount 3 that gets 3 ads produces 3 success callbacks.
                    callloadsuccess(ad);
                }
            }
        });
    }

    @Override
    public GMCustomNativeAd converttogmnativead(Context context,Object addata) {

        // Objects from other networks, or null, give null instead of a wrapped ad.
        if (addata==null||!(addata instanceof TTNativeExpressAd))
            return  null;

        TTNativeExpressAd ttNativeExpressAd=(TTNativeExpressAd)addata;
        // Uses mcontext, not the context parameter. NativeExpressAd casts its context to Activity,
        // so mcontext has to be an Activity here.
        return new NativeExpressAd(mcontext,ttNativeExpressAd);
    }

    public boolean isclientbiding() {
        // Value 1 means client-side bidding; any other stored value, including 0, returns false.
        return bidtype==1;
    }

    @Override
    protected BaseADStoreNativeAD converttoadstorenativead(Context context, Object addata) {
        // This loader produces no ad-store native ad objects; only the mediation SDK conversion
        // above is supported.
        return null;
    }
}
