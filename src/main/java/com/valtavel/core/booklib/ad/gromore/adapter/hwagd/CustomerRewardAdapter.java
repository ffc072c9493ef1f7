/*
 * Bridges GroMore's custom reward-video adapter contract to the Huawei AGD reward SDK. load first
 * checks the current app store through HWAppStoreConfig, then builds an AGD AdSlot from the
 * GroMore network slot id and asks an AdsContext to load it. A successful load stores the
 * IRewardVideoAd in rewardedAd and signals callLoadSuccess. showAd and isReadyStatus both depend
 * on that field, so they only act after a successful load. During showAd, each AGD interaction
 * event is forwarded to the matching GroMore reward callback.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ComponentActivity;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.huawei.appgallery.agd.agdpro.api.AdsContext;
import com.huawei.appgallery.agd.agdpro.api.IRewardVideoAd;
import com.huawei.appgallery.agd.agdpro.api.RewardInfo;
import com.huawei.appgallery.agd.agdpro.api.RewardLoadListener;
import com.huawei.appgallery.agd.core.api.AdSlot;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

import org.json.JSONObject;

/**
 * 华为AGD激励视频适配器
 */
public class CustomerRewardAdapter extends GMCustomRewardAdapter {

    /**
     * Resolved through AdapterUtility in load and later cast to ComponentActivity for AdsContext,
     * so it must be an activity for the request to be built.
     */
    private Context mcontext;
    /**
     * Set only by the load success callback; while null, showAd does nothing and isReadyStatus
     * reports not ready.
     */
    private IRewardVideoAd rewardedAd;

    @Override
    public void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig config) {
        // The outer try catches failures from the context lookup and the store check, and reports
        // them as load error code 1 with the exception message.
        try {
            mcontext = AdapterUtility.getadaptercontext(context);

            if(new HWAppStoreConfig().iscurrentappstore(mcontext)){
                // The AGD calls run inside a Runnable handed to ThreadUtility, so the load result
                // reaches GroMore later through the listener rather than before load returns.
                ThreadUtility.runOnUIThreadByThreadPool((new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String currentadid = config.getADNNetworkSlotId();
                            JSONObject mediaextra = new JSONObject();
                            // The extra data attached to the slot is a JSON object whose only key,
                            // mediaExtra, holds 1.
                            mediaextra.put("mediaExtra", 1);
                            AdsContext adContext = new AdsContext((ComponentActivity) mcontext);
                            AdSlot adrewardslot = new AdSlot.Builder()
                                    .slotId(currentadid)
                                    .mediaExtra(mediaextra)
                                    .orientation(2) //图片方向
                                    .soundStatus(1) //声音
                                    .ver(0)
                                    .build();
                            // onError passes the AGD error code through unchanged with a fixed
                            // no-ad message, while onSuccess keeps the ad for showAd.
                            adContext.loadRewardVideoAd(adrewardslot, new RewardLoadListener() {
                                @Override
                                public void onError(int i, String s) {
                                    callLoadFail(new GMCustomAdError(i,"暂无广告"));
                                }

                                @Override
                                public void onSuccess(IRewardVideoAd iRewardVideoAd) {
                                    rewardedAd = iRewardVideoAd;
                                    callLoadSuccess();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

            }else {
                // When the store check fails, load reports code 10000 with the store name from
                // getappstorename, and no AdsContext is created.
                callLoadFail(new GMCustomAdError(10000, "非" + (new HWAppStoreConfig().getappstorename(mcontext)) + "平台手机，不加载广告数据"));
            }
        } catch (Exception e) {
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity) {
        if(rewardedAd != null){
            // The listener is set before show(activity) is called; onRewardVerify is reported to
            // GroMore as video completion, which is the only reward signal this adapter sends.
            rewardedAd.setInteractionListener(new IRewardVideoAd.InteractionListener() {
                @Override
                public void onAdShow() {
                    callRewardedAdShow();
                }

                @Override
                public void onAdExpired() {

                }

                @Override
                public void onAdClicked() {
                    callRewardClick();
                }

                @Override
                public void onAdShowError(int i) {
                    callRewardVideoError();
                }

                @Override
                public void onAdClose() {
                    callRewardedAdClosed();
                }

                @Override
                public void onRewardVerify(RewardInfo rewardInfo) {
                    callRewardVideoComplete();
                }
            });

            rewardedAd.show(activity);

        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if(rewardedAd != null){
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

}
