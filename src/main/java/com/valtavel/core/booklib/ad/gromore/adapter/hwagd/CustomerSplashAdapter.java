/*
 * Adapts a Huawei AGD splash ad to GroMore's custom splash contract. load takes the top activity
 * from CustomActivityManager, checks the app store via HWAppStoreConfig, then requests splash ads
 * sized to the GroMore slot. The first returned ITemplateAd is kept in templateAd and success is
 * reported. showAd later attaches a SplashInteractionListener and calls render, and the rendered
 * view is placed into the container GroMore supplies. isReadyStatus and showAd both key off
 * whether templateAd is set, so a missing ad leads to an immediate dismiss.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ComponentActivity;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.huawei.appgallery.agd.agdpro.api.AdsContext;
import com.huawei.appgallery.agd.agdpro.api.ITemplateAd;
import com.huawei.appgallery.agd.agdpro.api.SplashInteractionListener;
import com.huawei.appgallery.agd.agdpro.api.TemplateLoadListener;
import com.huawei.appgallery.agd.core.api.AdSlot;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.List;

import org.json.JSONObject;

/**
 * 华为AGD开屏广告适配器
 */
public class CustomerSplashAdapter extends GMCustomSplashAdapter {

    /**
     * Holds the current top activity, not the context passed to load. AdsContext needs it as a
     * ComponentActivity, and a failed cast surfaces through the inner catch as load error 1.
     */
    private Context mcontext;
    /**
     * Holds the first ad from a successful load; it stays null when the list is empty or loading
     * fails.
     */
    private ITemplateAd templateAd = null;

    @Override
    public void load(Context context, GMAdSlotSplash adSlot, GMCustomServiceConfig config) {
        // Exceptions raised before the Runnable is posted, such as from the activity lookup or the
        // store check, are reported as load error code 1.
        try {
            mcontext = CustomActivityManager.getInstance().getTopActivity();

            if(new HWAppStoreConfig().iscurrentappstore(mcontext)){

                ThreadUtility.runOnUIThreadByThreadPool((new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Width and height from the GroMore slot are passed unchanged as the
                            // AGD accepted size, so a 1080 by 1920 slot requests a 1080 by 1920
                            // splash.
                            int widthinpx = adSlot.getWidth();
                            int heightinpx = adSlot.getHeight();
                            String currentadid = config.getADNNetworkSlotId();
                            JSONObject mediaextra = new JSONObject();
                            mediaextra.put("mediaExtra", 1);
                            AdsContext adContext = new AdsContext((ComponentActivity) mcontext);
                            AdSlot adsplashslot = new AdSlot.Builder()
                                    .slotId(currentadid)
                                    .darkMode(-1) //深色模式
                                    .acceptedSize(widthinpx, heightinpx) //广告尺寸
                                    .disableSdkCountDown(false) //是否关闭sdk倒计时
                                    .build();
                            adContext.loadSplashAds(adsplashslot, new TemplateLoadListener() {
                                @Override
                                public void onAdLoad(List<ITemplateAd> list) {
                                    // Only list.get(0) is used. A null or empty list counts as no
                                    // fill and is reported as code 10000, the same code the store
                                    // check uses.
                                    if(list != null && list.size() != 0){
                                        templateAd = list.get(0);
                                        callLoadSuccess();
                                    }else{
                                        callLoadFail(new GMCustomAdError(10000, "暂无广告"));
                                    }
                                }

                                @Override
                                public void onError(int i, String s) {
                                    // The AGD error code is passed through unchanged, with the
                                    // same fixed no-ad message as the empty-list case.
                                    callLoadFail(new GMCustomAdError(i,"暂无广告"));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This catch runs inside the posted Runnable after load has returned,
                            // so this callLoadFail is the only way such a failure reaches GroMore.
                            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
                        }
                    }
                }));


            }else {
                // Devices that fail the store check are rejected at once with code 10000 and the
                // store name from getappstorename, before any AGD request is made.
                callLoadFail(new GMCustomAdError(10000, "非" + (new HWAppStoreConfig().getappstorename(mcontext)) + "平台手机，不加载广告数据"));
            }
        } catch (Exception e) {
            callLoadFail(new GMCustomAdError(1, "获取广告出错，错误原因" + e.getMessage()));
        }

    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        if(templateAd != null){
            // The listener is installed before render. Skip and time-over both end the splash, but
            // they are reported to GroMore as skip and dismiss respectively.
            templateAd.setInteractionListener(new SplashInteractionListener() {
                @Override
                public void onAdShow(View view) {
                    callSplashAdShow();
                }

                @Override
                public void onAdClicked(View view) {
                    callSplashAdClicked();
                }

                @Override
                public void onAdSkip() {
                    callSplashAdSkip();
                }

                @Override
                public void onAdTimeOver() {
                    callSplashAdDismiss();
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    // The container is cleared so that only this ad shows. The view is also
                    // detached from any previous parent, because Android's addView throws
                    // IllegalStateException for a view that already has one.
                    viewGroup.removeAllViews();
                    if(view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    viewGroup.addView(view);
                }

                @Override
                public void onRenderFail(View view, int i, String s) {
                }
            });
            templateAd.render();

        }else{
            // Without a loaded ad, GroMore is told the splash was dismissed, so the caller is not
            // left waiting for a splash that cannot show.
            callSplashAdDismiss();
        }
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if(templateAd != null){
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

}
