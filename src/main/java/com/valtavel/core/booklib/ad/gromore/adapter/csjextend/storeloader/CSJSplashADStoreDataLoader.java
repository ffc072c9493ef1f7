/*
 * Loads a splash ad from the network for the ad store and shows the stored ad inside a container.
 * loadaddata sends a preload request with a 5000 ms timeout. Load success is reported only when
 * the ad has rendered, and at that point show, click and close listeners are attached that forward
 * to the base-class adlistener. showsplash takes the ad kept in addatastore, clears the container
 * and shows the ad on the UI thread.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.csjextend.storeloader;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseSplashADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class CSJSplashADStoreDataLoader extends BaseSplashADDataLoader {

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.csj;
    }

    @Override
    public void notifybidfail() {

    }

    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum adpte, String adunitid, ADStore.adpricemodeenum adpricemodeenum, int price, int adcount, int width, int height, JSONObject adproperty) {
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //创建AdSlot对象
         AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(adunitid)
                //设置图片尺寸和期望模板广告的大小(dp)
                .setImageAcceptedSize(width, height)
                 .setExpressViewAcceptedSize(DisplayUtility.px2dip(width),DisplayUtility.px2dip(height))
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次广告请求用途为预加载
                .build();

        //加载开屏广告，超时时间5000毫秒
        mTTAdNative.loadSplashAd(mAdSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // adlistener may be null, so every forward to it is guarded.
                if (adlistener != null)
                    adlistener.onrenderfail();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                //渲染成功后设置展示、点击、关闭监听
                if (ad == null) {
                    return;
                }

                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        // The show and click reports carry the network type, slot id, cache id and
                        // the price passed to loadaddata.
                        if (adlistener != null)
                            adlistener.onadshow(getadstoretypeprovidertype(),adunitid,getcacheuuid(),price);
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        if (adlistener != null)
                            adlistener.onadclick(getadstoretypeprovidertype(),adunitid,getcacheuuid(),price);
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // Any close, whatever the close type, is reported as the splash time
                        // running out.
                        if (adlistener != null)
                            adlistener.onadtimeelapse();
                    }
                });
                callloadsuccess(ad);
            }
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Unlike the banner and native loaders, the SDK's own error code and message are
                // passed on unchanged.
                callloadfail(error.getCode(), error.getMsg());
            }

        }, 5000);
    }

    @Override
    public void showsplash(ViewGroup viewGroup) {

        if (addatastore==null) {
            return;
        }


        // The stored object may come from another network, so it is type-checked before the cast.
        if (!(addatastore instanceof CSJSplashAd))
        {
            return;
        }
        final  CSJSplashAd ad=(CSJSplashAd) addatastore;
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Existing children are removed first, so showing again into the same container
                // does not stack a second ad view.
                viewGroup.removeAllViews();//先移除已有的View，避免广告View重复添加
                ad.showSplashView(viewGroup);
            }
        });
    }
}
