/*
 * Lets the mediation SDK load and show Huawei AGD interstitial ads through a custom adapter. load
 * resolves the adapter context, rejects devices outside the Huawei app store, and requests an
 * interstitial on the UI thread using the slot id configured for this network. The loaded ad is
 * kept in iInterstitialAd, and its interaction listener forwards clicks, exposures and closes.
 * showAd and isReadyStatus both depend on that field, which is cleared when the ad closes.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ComponentActivity;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.huawei.appgallery.agd.agdpro.api.AdsContext;
import com.huawei.appgallery.agd.agdpro.api.IInterstitialAd;
import com.huawei.appgallery.agd.agdpro.api.InterstitialInteractionListener;
import com.huawei.appgallery.agd.agdpro.api.InterstitialLoadListener;
import com.huawei.appgallery.agd.core.api.AdSlot;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

import org.json.JSONObject;

public class CustomerInterstitialAdapter extends GMCustomInterstitialAdapter {
    /**
     * Adapter context resolved in load; the request casts it to ComponentActivity.
     */
    private Context mcontext;
    /**
     * Holds the ad from the latest successful load until it is closed; a new load replaces it.
     */
    private IInterstitialAd iInterstitialAd=null;
    @Override
    public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial, GMCustomServiceConfig gmCustomServiceConfig) {
        try {
            // AdapterUtility supplies the context used for both the store check and the AGD
            // request.
            mcontext=AdapterUtility.getadaptercontext(context);
            if (!new HWAppStoreConfig().iscurrentappstore(mcontext)) {
                //无需通知adn，不加载广告即可
                callLoadFail(new GMCustomAdError(10000,"非"+new HWAppStoreConfig().getappstorename(mcontext)+"平台手机，不加载广告数据"));
                return;
            }
            // The AGD request is built and started on the UI thread, reached through the thread
            // pool helper.
            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                public void run() {
                    // The outer catch has already returned by then, so exceptions here are
                    // reported as a load failure from this catch.
                    try {
                        String adUnit= gmCustomServiceConfig.getADNNetworkSlotId(); // 华为的广告位Id
                        JSONObject obj = new JSONObject();
                        obj.put("mediaExtra",1);
                        // A context that is not a ComponentActivity throws here, and the inner
                        // catch reports that as a load failure.
                        new AdsContext((ComponentActivity)mcontext).loadInterstitialAd(new AdSlot.Builder()
                                        .slotId(adUnit) // 广告位Id
                                        .darkMode(-1) // 黑暗模式
                                        .mediaExtra(obj) // 分析追踪参数
                                        .orientation(2) // 广告方向
                                        .build(),
                                new InterstitialLoadListener() { // 加载广告监听器
                                    @Override
                                    public void onError(int error, String errorMsg) {
                                        // The SDK's error code is passed through, while its
                                        // message is replaced by a fixed text.
                                        callLoadFail(new GMCustomAdError(error,"暂无广告"));
                                    }
                                    @Override
                                    public void onAdLoad(IInterstitialAd ad) {
                                        // Stored before callLoadSuccess, so isReadyStatus already
                                        // reports ready when the mediation SDK is told of the
                                        // load.
                                        iInterstitialAd=ad;
                                        ad.setInteractionListener(new InterstitialInteractionListener() {
                                            @Override
                                            public void onAdShowError(int error) {
                                                // 展示广告失败
                                            }
                                            @Override
                                            public void onAdClicked() {
                                                // 广告被点击
                                                callInterstitialAdClick();
                                            }
                                            @Override
                                            public void onAdClose() {
                                                // 广告关闭
                                                iInterstitialAd=null;
                                                // The ad is dropped before the close is reported, so
                                                // a ready check made from the close callback answers
                                                // not ready.
                                                callInterstitialClosed();
                                            }
                                            @Override
                                            public void onAdShow() {
                                                // 广告曝光
                                                callInterstitialShow();
                                            }
                                        });
                                        callLoadSuccess();
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                        callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因"+e.getMessage()));
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures raised before the task is posted, such as from resolving the
            // context or from the store check.
            callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因"+e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad or an activity, the call does nothing and sends no callback.
        if(iInterstitialAd!=null&&activity!=null) {
            iInterstitialAd.show(activity); // 展示插屏广告
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Ready only means an ad object was received. It is cleared when the ad closes, so a
        // spent ad is not ready.
        if(iInterstitialAd!=null)
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        else
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}
