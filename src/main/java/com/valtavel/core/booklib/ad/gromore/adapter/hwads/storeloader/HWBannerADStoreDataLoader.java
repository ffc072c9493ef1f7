/*
 * Requests HMS native ads for banner slots and later renders a stored ad as a self-drawn view.
 * loadaddata rejects devices outside the Huawei channel and substitutes a fixed test unit id in ad
 * test mode. It then builds a loader with muted video and multiple images that asks for adcount
 * ads. Loaded ads go to callloadsuccess, errors to callloadfail, and clicks and impressions to the
 * base report methods. getbannerview afterwards reads the stored ad from addatastore and chooses a
 * layout by creative type.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseBannerADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.NativeViewFactory;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.CustomToAst;

public class HWBannerADStoreDataLoader extends BaseBannerADDataLoader{
    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.huawei;
    }

    @Override
    public View getbannerview(Context context_notuse) {
        // Only an HMS NativeAd can be rendered here; anything else, including no stored ad at all,
        // yields null.
        if(!(this.addatastore instanceof NativeAd)){
            return null;
        }
        NativeAd ad = (NativeAd)this.addatastore;
        //自渲染view
        View nativeView  = this.createNativeView(mcontext,ad, this.adwidth,this.adheight);
        // A dislike listener with an empty handler is attached only when a layout was built.
        if(nativeView!=null) {
            ad.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                }
            });
            return nativeView;
        }
        else{
            return null;
        }
    }

    /**
     * 加载广告数据
     */
    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String adid, ADStore.adpricemodeenum pricemode, int ecpm, int adcount, int maxadw, int maxadh, JSONObject extra) {
        // The channel check happens before any request: off a Huawei or Honor device,
        // callnotappstore is reported and nothing is loaded.
        HWAppStoreConfig hwads = new HWAppStoreConfig();
        if(!hwads.iscurrentappstore(mcontext)){
            callnotappstore();
            return;
        }
        //设置广告位
        mcontext = AdapterUtility.getadaptercontext(context);
        CustumApplication app = (CustumApplication) mcontext.getApplicationContext();
        String adIdStr = adid;
        // In ad test mode the caller's ad id is replaced by a fixed test unit id.
        if(app.GetIsADTestMode(mcontext)){
            adIdStr = "testb65czjivt9";
        }

        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context,adIdStr);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd adInfo) {
                // A null ad is reported as a load failure with code 10000.
                if(adInfo==null){
                    callloadfail(10000,"没有广告");
                }
                else{
                    callloadsuccess(adInfo);
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // The SDK error code is passed through unchanged.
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
            // Click and impression events are reported against this loader itself, unlike the
            // native loader, which forwards them to the converted ad.
            @Override
            public void onAdClicked() {
                //点击
                calladclick();
            }
            @Override
            public void onAdImpression() {
                //展示
                calladshow();
            }
        });
        // Videos start muted; the native loader builds the same configuration.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder().setStartMuted(true).build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration).setRequestMultiImages(true).build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        // Default request parameters; adcount sets how many ads are asked for.
        nativeAdLoader.loadAds(new AdParam.Builder().build(), adcount);
    }


    @Override
    public void notifybidfail() {
    }
    
    private View createNativeView(Context context, NativeAd nativeAd, int width, int height){
        View nativeView = null;
        int  creativeType =  nativeAd.getCreativeType();
        CustumApplication app = (CustumApplication) context.getApplicationContext();
        if(app.isAddebugmode() || app.GetIsADTestMode(context)){
            CustomToAst.ShowToast(context, "广告类型：" + creativeType);
        }
        // Same creative-type mapping as HWADStoreNativeAD but without the read-bottom override; an
        // unlisted type returns null, so getbannerview returns null too.
        switch(creativeType)
        {
            //纯图自渲染广告
            case 2:
            case 102:
                nativeView = NativeViewFactory.createImageOnlyAdView(context, nativeAd, width, height);
                break;
            case 3:
            case 6:
                nativeView = NativeViewFactory.createMediumAdView(context, nativeAd, width, height);
                break;
            case 8:
            case 108:
                nativeView = NativeViewFactory.createThreeImagesAdView(context, nativeAd, width, height);
                break;
            case 7:
            case 107:
                nativeView = NativeViewFactory.createSmallImageAdView(context, nativeAd, width, height);
                break;
            case 103:
            case 106:
                nativeView = NativeViewFactory.createAppDownloadButtonAdView(context, nativeAd, width, height);
                break;
        }
        return nativeView;
    }

}
