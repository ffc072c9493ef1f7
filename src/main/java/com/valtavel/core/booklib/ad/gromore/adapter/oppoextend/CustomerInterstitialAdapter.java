/*
 * Serves interstitial slots from the mediation SDK through InterstitialAd. load checks the store
 * with OppoAppStoreConfig. Then, in a task passed to ThreadUtility.runOnUIThreadByThreadPool, it
 * resolves the context, creates the ad for the slot id, registers a listener and calls loadAd. The
 * listener's onAdReady sets mIsAdReady, which isReadyStatus reads together with the ad reference,
 * and reports success with or without an eCPM depending on isclientbiding. showAd forwards to the
 * SDK only once the ad object exists.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore.OppoAppStoreConfig;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class CustomerInterstitialAdapter extends GMCustomInterstitialAdapter {

    private InterstitialAd mInterstitialAd;
    /**
     * Written by the SDK ready callback and read by isReadyStatus; volatile makes the write
     * visible across threads.
     */
    private volatile boolean mIsAdReady;
    private Context mcontext;
    @Override
    public void load(
            final Context context, GMAdSlotInterstitial gmAdSlotInterstitial,
            final GMCustomServiceConfig gmCustomServiceConfig
    )
    {
        try
        {
            if (!new OppoAppStoreConfig().iscurrentappstore(mcontext))
            {
                //非当前平台销毁加载
                callLoadFail(new GMCustomAdError(10000,"非"+new OppoAppStoreConfig().getappstorename(mcontext)+"平台手机，不加载广告数据"));
                return;
            }

            // Context lookup, ad creation, listener setup and loadAd all run inside this task
            // rather than directly in load.
            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    //获取context
                    mcontext= AdapterUtility.getadaptercontext(context);

                    //获取广告位
                    String adslotids=gmCustomServiceConfig.getADNNetworkSlotId();

                    // InterstitialAd is built with an Activity, so a resolved context of any other
                    // type throws ClassCastException here.
                    mInterstitialAd = new InterstitialAd((Activity) mcontext,adslotids);

                    //加载插屏广告
                    mInterstitialAd.setAdListener(new IInterstitialAdListener() {
                        /**
                         * 广告准备完毕时触发，该回调方法触发后，才能调用{@link InterstitialAd#showAd()}方法
                         */
                        @Override
                        public void onAdReady() {
                            mIsAdReady = true;
                            // Under client bidding the ad's eCPM is passed with the success so the
                            // mediation layer can compare bids; otherwise plain success is
                            // reported.
                            if (isclientbiding())
                            {
                                callLoadSuccess(mInterstitialAd.getECPM());
                            }else
                            {
                                //回传成功
                                callLoadSuccess();
                            }

                        }
                        /**
                         * 广告物料池加载失败时触发
                         *
                         * @param code 错误码
                         * @param msg  错误信息
                         */
                        @Override
                        public void onAdFailed(int code, String msg) {
                            //回传失败
                            callLoadFail(new GMCustomAdError(code,msg));

                        }

                        // This single-string failure variant drops the SDK's text and reports code
                        // 10000 with a fixed no-ad message.
                        @Override
                        public void onAdFailed(String s) {
                            //回传失败
                            callLoadFail(new GMCustomAdError(10000,"暂无广告"));

                        }

                        @Override
                        public void onAdClose() {
                            //回传关闭广告
                            callInterstitialClosed();

                        }


                        @Override
                        public void onAdClick() {
                            //回传广告点击事件
                            callInterstitialAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            //回传显示广告
                            callInterstitialShow();
                        }


                    });

                    // 手动调用loadAd()方法进行加载广告物料，这一步不能省略，必须手动调用
                    mInterstitialAd.loadAd();

                }
            });




        } catch (Exception e) {
            // An exception from the store check or from posting the task becomes a load failure
            // with code 1.
            callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因" + e.getMessage()));
        }
    }



    /**
     * 展示广告时需要调用。
     *
     * @param activity 展示广告的所在 Activity
     */
    @Override
    public void showAd(Activity activity) {

        // Does nothing until load has created the ad or when no activity is given. The activity is
        // only checked; the ad shows with the Activity it was built with.
        if (mInterstitialAd != null&&activity != null) {
            mInterstitialAd.showAd();
        }
    }


    /**
     * @return 能否展示广告
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        // Reports ready only after the ad object exists and onAdReady has fired.
        if (mInterstitialAd != null && mIsAdReady) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }


    /**
     * Returns true only when getBiddingType() equals 1; onAdReady uses it to decide whether to
     * pass getECPM() with the success.
     */
    public boolean isclientbiding()
    {
        return this.getBiddingType()==1;
    }
}
