/*
 * Loads template banner ads from the network and turns a stored ad into a banner view. loadaddata
 * converts the pixel size to dp, sends the request, and reports each returned ad one by one, or
 * reports a fixed failure. Later, getbannerview takes the ad kept by the base class in
 * addatastore, attaches click, show and render listeners and a dislike handler, starts rendering,
 * and returns its view. Choosing a dislike reason asks the base class to hide the banner.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.csjextend.storeloader;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseBannerADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.DisplayUtility;

import java.util.List;

public class CSJBannerADStoreDataLoader extends BaseBannerADDataLoader {
    private TTAdNative mTTAdNative;
    private String adunitid="";
    private int adprice=-1;
    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.csj;
    }

    @Override
    public View getbannerview(Context context) {

        // Returns null when nothing is stored or the stored object comes from another network, so
        // callers must handle a missing view.
        if (addatastore==null||!(addatastore instanceof TTNativeExpressAd))
            return  null;

        TTNativeExpressAd bannerAd=(TTNativeExpressAd)addatastore;
        // Listeners are attached before render is called, so the render result always reaches the
        // base-class callbacks.
        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                calladclick();
            }

            @Override
            public void onAdShow(View view, int i) {
               calladshow();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                calladrenderfail();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                calladrendersuccess();
            }
        });
        bindDislike(bannerAd);
        // Rendering is asynchronous, so the returned view may not be filled in until
        // calladrendersuccess fires.
        bannerAd.render();
        return bannerAd.getExpressAdView();
    }

    @Override
    public void notifybidfail() {

    }

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adpte, String adunitid, ADStore.adpricemodeenum adpricemodeenum, int adprice, int adcount, int width, int height, JSONObject adproperty) {

        // The loader is created from the base class context mcontext, not from the context
        // parameter.
        mTTAdNative =  TTAdSdk.getAdManager().createAdNative(mcontext);
        this.adunitid=adunitid;
        this.adprice=adprice;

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
                // The SDK code and message are replaced with fixed code 10000 and a fixed message.
                callloadfail(10000, "没有广告");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Each ad is reported through its own callloadsuccess call, so a request for
                // adcount ads can produce up to that many success callbacks.
                for (TTNativeExpressAd ad:ads) {
                    callloadsuccess(ad);
                }
            }
        });
    }


    private void bindDislike(TTNativeExpressAd ad) {
        // The dislike dialog is attached to whichever activity is on top at the moment
        // getbannerview runs.
        ad.setDislikeCallback(CustomActivityManager.getInstance().getTopActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                // 用户选择不喜欢原因后，移除广告展示
                calladhide();
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onShow() {

            }
        });
    }

}
