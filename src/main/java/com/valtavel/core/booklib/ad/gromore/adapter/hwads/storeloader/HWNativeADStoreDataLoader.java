/*
 * Requests HMS native ads for native slots and converts each result either into a GroMore custom
 * native ad or an ad-store wrapper. loadaddata stores the placement for the converters, rejects
 * devices outside the Huawei channel, and requests adcount ads with muted video and multiple
 * images. Each ad is handed to callloadsuccess together with the caller's ecpm. Clicks and
 * impressions are not reported on the loader itself but forwarded to whichever converted ad
 * getnativead returns. Both converters accept only an HMS NativeAd.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseNativeADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.NativeExpressAd;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;

public class HWNativeADStoreDataLoader extends BaseNativeADDataLoader {

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.huawei;
    }
    /**
     * Set by loadaddata and read by both converters, so a conversion made before any load sees
     * unknown.
     */
    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.unknown;

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String adid, ADStore.adpricemodeenum pricemode, int ecpm, int adcount, int maxadw, int maxadh, JSONObject extra) {
        // The adapter context is resolved before the channel check here, so callnotappstore runs
        // with mcontext already set.
        mcontext = AdapterUtility.getadaptercontext(context);
        // The explicit this is needed because the parameter shadows the field.
        this.placetype = placetype;

        CustumApplication app = (CustumApplication) mcontext.getApplicationContext();

        HWAppStoreConfig hwads = new HWAppStoreConfig();
        if(!hwads.iscurrentappstore(mcontext)){
            callnotappstore();
            return;
        }

        // Unlike the banner loader, the given ad id is used as is, with no test-mode substitution.
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context,adid);
        NativeAdLoader nativeAdLoader = null;
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd adInfo) {
                if(adInfo==null){
                    callloadfail(10000,"没有广告");
                }
                else{
                    // The ecpm from the request travels with each loaded ad; a null ad becomes
                    // failure 10000 instead.
                    callloadsuccess(adInfo, ecpm);
                }
            }
        }).setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        callloadfail(errorCode,"失败");
                    }
                    @Override
                    public void onAdOpened() {

                    }
                    @Override
                    public void onAdLoaded() {

                    }
                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdClicked() {
                        //点击
                        Object raplacenativead = getnativead();
                        // getnativead supplies the ad already converted from this load; if there
                        // is none, or it is of neither wrapper type, the click is dropped. GroMore
                        // ads get callNativeAdClick, ad-store wrappers get calladclick.
                        if(raplacenativead!=null){
                            if(raplacenativead instanceof GMCustomNativeAd){
                                ((GMCustomNativeAd)raplacenativead).callNativeAdClick();
                            }
                            else if(raplacenativead instanceof BaseADStoreNativeAD){
                                ((BaseADStoreNativeAD)raplacenativead).calladclick();
                            }
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // 展示
                        Object raplacenativead = getnativead();
                        // Impressions follow the same routing as clicks: callNativeAdShow for
                        // GroMore ads, calladshow for ad-store wrappers, nothing otherwise.
                        if(raplacenativead!=null){
                            if(raplacenativead instanceof GMCustomNativeAd){
                                ((GMCustomNativeAd)raplacenativead).callNativeAdShow();
                            }
                            else if(raplacenativead instanceof BaseADStoreNativeAD){
                                ((BaseADStoreNativeAD)raplacenativead).calladshow();
                            }

                        }
                    }

                });
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration).setRequestMultiImages(true).build();

        // The same muted-video, multi-image options as the banner loader; the loader is built only
        // after both listeners are attached.
        nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        nativeAdLoader.loadAds(new AdParam.Builder().build(), adcount);
    }


    /**
     * 通知竞价失败
     */
    @Override
    public void notifybidfail() {

    }

    /**
     * 转换为GroMore自定义原生广告
     * @return
     */
    @Override
    public GMCustomNativeAd converttogmnativead(Context mcontext, Object ad){
        // Null or non-NativeAd input returns null instead of throwing.
        if(ad == null){
            return null;
        }
        if(!(ad instanceof NativeAd)){
            return null;
        }
        // Uses the base size fields adwidth and adheight and the placement saved by the last
        // loadaddata.
        return new NativeExpressAd(mcontext, (NativeAd) ad, adwidth, adheight, placetype);
    }

    /**
     * 转换为广告商店原生广告
     * @return
     */
    @Override
    protected BaseADStoreNativeAD converttoadstorenativead(Context mcontext, Object ad){
        if(ad == null){
            return null;
        }
        if(!(ad instanceof NativeAd)){
            return null;
        }
        // Passes this loader so the wrapper's getadloader returns it.
        return new HWADStoreNativeAD(mcontext,this,(NativeAd) ad, this.placetype);
    }
}
