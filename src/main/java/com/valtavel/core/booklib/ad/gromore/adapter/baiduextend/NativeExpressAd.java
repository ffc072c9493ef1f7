/*
 * Wraps one Baidu ExpressResponse as a GroMore custom native ad. The constructor inflates a banner
 * layout with a container and a close button; render registers listeners and asks Baidu to render,
 * and on success places the rendered view in the container, wires the close button and reports
 * render success to GroMore. getExpressView returns that layout root, and under bidding type 1 it
 * and receiveBidResult send Baidu win notices at the eCPM level minus one; onDestroy drops the
 * response so later calls see no ad.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.valtavel.core.R;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.Map;

public class NativeExpressAd extends GMCustomNativeAd {
    private Context context;
    private ExpressResponse response;
    /**
     * Only the value 1 triggers win notices in getExpressView.
     */
    private int biddingType;//竞价类型
    private View adRootView;
    private LinearLayout ad_container;
    private ImageView ad_close;

    /**
     * The layout is inflated here, so getExpressView returns a non-null root even before render
     * succeeds.
     */
    public NativeExpressAd(Context context, ExpressResponse response, int biddingType,AdCenter.ADPlaceTypeEnum placetype) {
        this.context=context;
        this.response=response;
        this.biddingType = biddingType;

        adRootView = LayoutInflater.from(context).inflate(R.layout.part_banner_ks, null);
        ad_container=adRootView.findViewById(R.id.ksbannerad_container);
        ad_close=adRootView.findViewById(R.id.ksbannerad_close);

    }


    @Override
    public void render() {
        // After onDestroy clears the response, render does nothing.
        if(response==null){
            return;
        }
        response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                callNativeAdClick();
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdExposed() {
                callNativeAdShow();
            }

            @Override
            public void onAdRenderFail(View view, String s, int i) {
                // 此回调接口为【渲染】失败的回调
                callNativeRenderFail(view,s,i);
            }

            @Override
            public void onAdRenderSuccess(View view, float v, float v1) {
                // Clearing first keeps a repeated render success from stacking views in the
                // container.
                ad_container.removeAllViews();
                ad_container.addView(view);
                ad_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adRootView!=null) {
                            // INVISIBLE hides the ad but keeps its layout space.
                            adRootView.setVisibility(View.INVISIBLE);
                        }
                        // The close is also announced by a broadcast with a fixed action string.
                        context.sendBroadcast(new Intent("android.intent.action.hwnativefeedadclose.received"));
                    }
                });
                // Binds the response's interactions to whichever activity is on top when rendering
                // finishes.
                response.bindInteractionActivity(CustomActivityManager.getInstance().getTopActivity());
                // GroMore is told to lay the ad out at full width and content height.
                callNativeRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        response.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
            @Override
            public void adDownloadWindowClose() {

            }

            @Override
            public void adDownloadWindowShow() {

            }

            @Override
            public void onADPrivacyClick() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPermissionShow() {

            }
        });
        response.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {

            }

            @Override
            public void onDislikeItemClick(String s) {

            }

            @Override
            public void onDislikeWindowClose() {

            }
        });
        // Rendering starts only after all listeners are set, so the render callbacks above receive
        // the result.
        response.render();

    }
    @Override
    public View getExpressView() {
        // No sent flag here, so every call under bidding type 1 with a positive level sends a win
        // notice, e.g. level "50" sends "49.0".
        if (biddingType == 1) {
            if (StringUtility.isNotNull(response.getECPMLevel())&&Integer.parseInt(response.getECPMLevel())>0) {
                //竞胜发送竞胜通知调用
                response.biddingSuccess(String.valueOf(Double.parseDouble(response.getECPMLevel()) - 1));
            }
        }
        return adRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The response is cleared on the UI thread; afterwards isReadyStatus reports not ready and
        // render returns early.
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (response!=null){
                    response=null;
                }
            }
        });
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if (response!=null){
            // Ready only while the response exists and Baidu says the ad is still available.
            if (response.isAdAvailable()){
                return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
            }else {
                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        }else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public boolean hasDislike() {
        // Always reports dislike support to GroMore.
        return true;
    }

    /*
        拿到竞价结果
     */
    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int lossReason,
             Map<String, Object> extraData) {
        if (isWin) {
            if (response!=null){
                // A win with an empty or zero level sends no notice; a loss sends a fixed reason
                // string whenever the response exists.
                if (StringUtility.isNotNull(response.getECPMLevel())&&Integer.parseInt(response.getECPMLevel())>0) {
                    //竞胜发送竞胜通知调用
                    response.biddingSuccess(String.valueOf(Double.parseDouble(response.getECPMLevel()) - 1));
                }
            }
        } else {
            if (response!=null) {
                response.biddingFail("IBidding.LOSS_REASON");
            }
        }
    }
}
