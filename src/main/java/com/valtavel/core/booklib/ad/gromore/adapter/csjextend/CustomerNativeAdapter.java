/*
 * Loads one template (express) native ad for the mediation SDK and hands it back as a wrapped ad
 * object. load saves a context, then moves the request onto the thread pool, where it builds an ad
 * request from the slot id and size and sends it. The asynchronous listener either reports a
 * failure with an error code, or wraps the first returned ad in NativeExpressAd and reports
 * success with a one-element list. The list and the ad loader are fields that each load call
 * replaces.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.csjextend;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义渠道 的原生广告适配器
 */
public class CustomerNativeAdapter extends GMCustomNativeAdapter {

    /**
     * Replaced with a new empty list at the start of every load, so a success report carries only
     * the ad from that request.
     */
    private List<NativeExpressAd> NativeExpressAds;
    private Context mcontext;
    private TTAdNative mTTAdNative;

    @Override

    public void load(final Context context, GMAdSlotNative adSlotNative, final GMCustomServiceConfig serviceConfig) {

        // Saved before the background work starts, so the worker thread and the listener callbacks
        // use this context rather than the raw one passed in.
        this.mcontext=AdapterUtility.getadaptercontext(context);
        // The ad loader is created and the request is sent off the calling thread; the listener
        // results come back later, asynchronously.
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                NativeExpressAds = new ArrayList<>();
                final String adunitid = serviceConfig.getADNNetworkSlotId();
                final float width = adSlotNative.getWidth();
                final float height = adSlotNative.getHeight();

                mTTAdNative = TTAdSdk.getAdManager().createAdNative(mcontext);
                // Only one ad is requested, so the success path below needs only the first list
                // element.
                AdSlot adSlot = (new AdSlot.Builder())
                        .setCodeId(adunitid)
                        .setAdCount(1)//请求广告数量为1条
                        .setExpressViewAcceptedSize(width, height)//期望模板广告view的size
                        .build();
                //请求模板广告，加载成功后回传给SDK
                mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The SDK's own error code is not passed on; every network error is
                        // reported as 10000 with the SDK message.
                        callLoadFail(new GMCustomAdError(10000,message));//如果加载失败，则告诉SDK加载失败信息，格式为：GMCustomAdError(int errorCode, String message)。
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result is also reported as a failure with code 10000, so
                        // the mediation SDK always gets either a success or a failure callback.
                        if (ads == null || ads.size() == 0) {
                            callLoadFail(new GMCustomAdError(10000,"广告列表为空"));
                            return;
                        }
                        try {

                            // Any extra ads in the list are ignored.
                            TTNativeExpressAd ad = ads.get(0);

                            AppUtility.reportadevent(mcontext,"gromore","test","csj",adunitid,"",0,0,"");
                            NativeExpressAd nativeExpressAd = new NativeExpressAd(mcontext, ad);  //需要继承 GMCustomNativeAd 以回调通知广告的各个生命周期。
                            NativeExpressAds.add(nativeExpressAd);
                            callLoadSuccess(NativeExpressAds);//加载成功，回传加载成功的广告
                        }
                        catch (Exception ex)
                        {
                            // Any exception thrown while wrapping or reporting the ad becomes
                            // error 10003. This separates it from the 10000 codes above, which
                            // come from the network itself.
                            AppUtility.reportthreaderror(context);
                            callLoadFail(new GMCustomAdError(10003,"获取广告数据后异常"));
                        }
                    }


                });

            }
        });
    }

}
