/*
 * Loads native ads for the ADStore framework and turns each loaded data item into a
 * NativeExpressAd for the mediation layer. loadaddata records the bidding type and place type,
 * checks the device brand, then requests ads and hands each item to callloadsuccess.
 * converttogmnativead later wraps one item together with the most recent NativeAdvanceAd and place
 * type. When client bidding applies, it sets the item's ECPM as the bidding price.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.storeloader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.NativeExpressAd;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore.OppoAppStoreConfig;

import java.util.List;

public class OPPONativeADStoreDataLoader extends BaseNativeADDataLoader {
    private NativeAdvanceAd mNativeAdvanceAd;
    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.unknown;
    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.oppo;
    }

    @Override
    protected void notifybidfail() {

    }

    /**
     * Refreshed from getbidingtype on each load; isclientbiding treats the value 1 as client
     * bidding.
     */
    private int bidtype;
    //加载广告数据时
    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String placeid, ADStore.adpricemodeenum adpricemode, int biderrorfloorprice, int width, int height, int timeoutms, JSONObject bidinfo) {
        // Recorded before the brand check, so these values are updated even when the load stops
        // early.
        bidtype = getbidingtype();
        this.placetype = placetype;
        boolean iscurrentappstore = new OppoAppStoreConfig().iscurrentappstore(mcontext);
        if(!iscurrentappstore){
            this.callnotappstore();
            return;
        }


        mNativeAdvanceAd = new NativeAdvanceAd(mcontext, placeid, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // A null or empty list fails with code 10000; otherwise callloadsuccess is called
                // once per item.
                if (list == null || list.size() == 0) {
                    callloadfail(10000,"没有广告");
                    return;
                }
                for(INativeAdvanceData mAdData: list) {
                    callloadsuccess(mAdData);
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                callloadfail(10000,"没有广告");
            }
        });
        mNativeAdvanceAd.loadAd();
    }


    @Override
    public GMCustomNativeAd converttogmnativead(Context context, Object addata) {
        if(addata == null){
            return null;
        }
        if(!(addata instanceof INativeAdvanceData)){
            return null;
        }
        INativeAdvanceData oppoaddata = (INativeAdvanceData) addata;
        // The wrapper receives the loader's current mNativeAdvanceAd, and the wrapper's onDestroy
        // calls destroyAd on that shared object.
        NativeExpressAd gmbanner = new NativeExpressAd(mcontext, mNativeAdvanceAd, oppoaddata, placetype);

        // The price is set only when bidtype is 1; for example, bidtype 1 with an ECPM of 500 sets
        // a bidding price of 500.
        if(isclientbiding()){
            gmbanner.setBiddingPrice(oppoaddata.getECPM());
        }
        return gmbanner;
    }

    public boolean isclientbiding(){
        return bidtype == 1;
    }


    /**
     * Returns null for every input.
     */
    @Override
    protected BaseADStoreNativeAD converttoadstorenativead(Context context, Object addata) {
        return null;
    }

}
