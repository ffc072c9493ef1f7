/*
 * Loads and shows a splash ad for one ad unit. loadaddata() builds a request on a pool thread,
 * with the given pixel sizes converted to dp, and starts loading. A shared listener reports load
 * success or failure to the base class and forwards show, click and dismiss events to adlistener.
 * showsplash() later displays the loaded ad on the UI thread, first reporting a win when client
 * bidding applies. When nothing was loaded, it signals elapsed time instead.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.storeloader;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseSplashADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class BaiduSplashADStoreDataLoader extends BaseSplashADDataLoader {

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.baidu;
    }


    private SplashAd splashAD = null;
    private String showadunitid = "";
    @Override
    protected void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String adunitid, ADStore.adpricemodeenum pricemode, int waterfallprice, int biddingfloorprice, int adwidth, int adheight, JSONObject extendjson) {

        showadunitid = adunitid;
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                final RequestParameters requestParameters = new RequestParameters.Builder()
                        .setHeight(DisplayUtility.px2dip(adheight))
                        .setWidth(DisplayUtility.px2dip(adwidth))
                        .build();
                // The ad is built with the base class mcontext, and its callbacks go to the
                // listener field declared below.
                splashAD = new SplashAd(mcontext, adunitid, requestParameters, listener);
                splashAD.load();
            }
        });
    }

    /**
     * Shared by every load on this instance; it reads splashAD and showadunitid, which the latest
     * load overwrites.
     */
    final SplashInteractionListener listener = new SplashInteractionListener() {

        @Override
        public void onAdPresent() {


            if(adlistener!=null) adlistener.onadshow(getadstoretypeprovidertype(),showadunitid,getcacheuuid(),getadprice());
        }

        @Override
        public void onAdDismissed() {
            // Dismissal is passed to the listener as time elapsed.
            if(adlistener!=null) adlistener.onadtimeelapse();
        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onAdClick() {
            if(adlistener!=null) adlistener.onadclick(getadstoretypeprovidertype(),showadunitid,getcacheuuid(),getadprice());
        }

        @Override
        public void onAdFailed(String reason) {
            callloadfail(10000,"暂无广告");
        }

        @Override
        public void onADLoaded() {
            // A null ad object is treated as no fill, with code 10000.
            if(splashAD==null)
            {
                callloadfail(10000,"暂无广告");
            }else
            {
                // Only client bidding passes a price. A positive level such as "60" calls
                // callloadsuccess with 60; otherwise the overload without a price is used.
                if(isclientbiding())
                {
                    if(!StringUtility.isNullOrEmpty(splashAD.getECPMLevel())&&Integer.parseInt(splashAD.getECPMLevel())>0)
                    {
                        callloadsuccess(splashAD,Integer.parseInt(splashAD.getECPMLevel()));
                    }else callloadsuccess(splashAD);
                }else
                {
                    callloadsuccess(splashAD);
                }
            }
        }

        @Override
        public void onAdCacheSuccess() {

        }

        @Override
        public void onAdCacheFailed() {
            // A cache failure is reported like no fill, with code 10000.
            callloadfail(10000,"暂无广告");
        }

    };

    @Override
    protected void notifybidfail() {

    }

    @Override
    public void showsplash(ViewGroup container) {

        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(splashAD!=null) {
                    // Before showing, client bidding reports a win at the level minus one; for
                    // example, level "60" reports "59.0".
                    if(isclientbiding()&&StringUtility.isNotNull(splashAD.getECPMLevel())&&Integer.parseInt(splashAD.getECPMLevel())>0)
                    {
                        splashAD.biddingSuccess(String.valueOf(Double.parseDouble(splashAD.getECPMLevel())-1));
                    }
                    splashAD.show(container);
                }
            else
                {
                    // With no loaded ad, the listener gets the same time-elapsed signal as a
                    // dismissal.
                    if(adlistener!=null) {
                        adlistener.onadtimeelapse();
                    }
                }
            }
        });
    }

    public boolean isclientbiding()
    {
        return this.getbidingtype() == 1;
    }

}
