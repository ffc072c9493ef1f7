/*
 * Adapts the network SDK's UnifiedBannerView to the mediation SDK's custom banner contract. load
 * builds and starts the banner in a UI-thread task, stores it in mBannerView, and maps each SDK
 * listener event onto the matching load or callBanner callback. When the bidding type is 1, load
 * success carries the ad's eCPM, and getAdView sends a win notice before handing the view out.
 * isReadyStatus and receiveBidResult read mBannerView, so they only act after load's task has run.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.HashMap;
import java.util.Map;

public class CustomerBannerAdapter extends GMCustomBannerAdapter {

    /**
     * Context resolved by AdapterUtility in load and then cast to Activity for the banner
     * constructor.
     */
    private Context mcontext;
    /**
     * Null until load's UI-thread task creates the view; isReadyStatus and receiveBidResult
     * null-check it before use.
     */
    private UnifiedBannerView mBannerView = null;



    @Override
    public View getAdView() {
        //mbannerView就是广告View对象
        if (isclientbiding()) {
            //渠道接入bidding 则需要回调竞价结果
            mBannerView.sendWinNotification(mBannerView.getECPM());
        }
        return mBannerView;
    }

    @Override
    public void load(final Context context, final GMAdSlotBanner gMAdOptionSlotBanner, final GMCustomServiceConfig gmCustomServiceConfig) {

        //在主线程中创建并加载广告
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                mcontext=AdapterUtility.getadaptercontext(context);
                // The resolved adapter context is cast to Activity; any other context throws here
                // and is reported as a load failure by the catch at the end of this task.
                UnifiedBannerView bannerView = new UnifiedBannerView(
                        (Activity) mcontext,
                        gmCustomServiceConfig.getADNNetworkSlotId(),
                        new UnifiedBannerADListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                                //加载失败-渠道回调error不为空时,可返回渠道错误码和错误信息
                                callLoadFail(new GMCustomAdError(adError.getErrorCode(),adError.getErrorMsg()));
                            }

                            @Override
                            public void onADReceive() {
                                // mBannerView is assigned after the constructor and before loadAD,
                                // so it is already set when this callback reads its eCPM.
                                if (isclientbiding()) {
                                    //渠道接入bidding时，需要回传adm拉取结果的ecpm
                                    callLoadSuccess(mBannerView.getECPM());
                                } else {
                                    callLoadSuccess();
                                }
                            }

                            @Override
                            public void onADExposure() {
                                //广告展示回调
                                callBannerAdShow();
                            }

                            @Override
                            public void onADClosed() {
                                //广告关闭回调
                                callBannerAdClosed();
                            }

                            @Override
                            public void onADClicked() {
                                //广告点击
                                callBannerAdClicked();
                            }

                            @Override
                            public void onADLeftApplication() {
                                //广告离开应用
                                callBannerAdLeftApplication();
                            }
                        });
                mBannerView=bannerView;
                mBannerView.setRefresh(0);
                mBannerView.loadAD();
                } catch (Exception ce) {
                    // Any exception while creating or starting the view is reported with error
                    // code 1 and the exception message appended to the fixed text.
                    callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因"+ce.getMessage()));
                }
            }
        });
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        //广告是否准备好
        if (mBannerView != null) {
            // Readiness is delegated to the SDK's isValid; a view that exists but is no longer
            // valid reports not ready, just like a missing one.
            if (mBannerView.isValid()) {
                //广告缓存池中存在广告,或者广告已缓存完成
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;

            }
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;

        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        //竞价结果回调
        Map<String, Object> ecpmMap = new HashMap<>();
        if (win) {
            if (mBannerView != null) {
                //获胜后调用，向渠道返回竞胜信息
                mBannerView.sendWinNotification(ecpmMap);
            }
        } else {
            ecpmMap.put(IBidding.ADN_ID, "2");
            //自己未胜出,失败后调用，向渠道返回竞败信息
            switch (loseReason) {
                case 1:
                    ecpmMap.put(IBidding.LOSS_REASON, 1);
                    break;
                case 2:
                    ecpmMap.put(IBidding.LOSS_REASON, 2);
                    break;
                default:
                    ecpmMap.put(IBidding.LOSS_REASON, 10001);
                    break;
            }
            if (mBannerView != null) {
                mBannerView.sendLossNotification(ecpmMap);
            }
        }
    }

    /**
     * True only when the mediation layer reports bidding type 1; it decides whether load success
     * carries the eCPM and whether getAdView sends the win notice.
     */
    public boolean isclientbiding()
    {
       return getBiddingType()== 1;
    }
}
