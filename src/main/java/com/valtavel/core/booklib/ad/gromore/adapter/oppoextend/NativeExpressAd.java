/*
 * Wraps one loaded native-advance data item as a custom native ad for the GMCustomNativeAd
 * mediation layer. The constructor stores the ad object, the data item and the place type, then
 * builds the whole ad view at once through createNativeView. That method inflates the layout, lets
 * NativeAdapter fill it from the data, binds the views to the SDK, and forwards show, click and
 * video events to the base class callbacks. render, getExpressView and isReadyStatus only read the
 * nativeView and mINativeAdData fields set up at construction, so a null view from construction
 * means the ad never renders successfully. onDestroy releases the ad object and the data and
 * clears both fields.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAd extends GMCustomNativeAd {

    private Context context;
    private NativeAdvanceAd mNativeAdvanceAd;
    private View nativeView = null;
    private INativeAdvanceData  mINativeAdData = null;

    /**
     * Reports dislike support to the mediation layer in every case.
     */
    @Override
    public boolean hasDislike() {
        return true;
    }
    /**
     * Place type passed on to NativeAdapter when the view is built; the constructor replaces this
     * default with its argument.
     */
    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.unknown;

    public NativeExpressAd(Context context, NativeAdvanceAd nativeAdvanceAd,
                           INativeAdvanceData  mNativeExpressAD, AdCenter.ADPlaceTypeEnum placetype) {
        this.context = context;
        this.mNativeAdvanceAd = nativeAdvanceAd;
        this.mINativeAdData = mNativeExpressAD;
        this.placetype = placetype;

        // Must come after mINativeAdData is assigned, because createNativeView reads that field
        // rather than a parameter. mICloseListener is a field initializer, so it is already set
        // when this runs.
        nativeView = createNativeView(context,placetype);
    }

    /**
     * Reports success only when data and the built view are present. With data but no view, a
     * render failure is reported; with no data, neither callback is made.
     */
    @Override
    public void render() {
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mINativeAdData != null && nativeView != null) {
                    callNativeRenderSuccess(-1, -2.0f);
                } else if (mINativeAdData != null) {
                    // Code 10000 is the same fixed code the loaders report for failed loads.
                    callNativeRenderFail(null, "广告view为空", 10000);
                }
            }
        });
    }

    /**
     * Returns the view built at construction, which is null when createNativeView gave up.
     */
    @Override
    public View getExpressView() {
        if (null != nativeView) {
            return nativeView;
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both fields are nulled after release, so a second call skips them, and isReadyStatus reports
     * not ready afterwards. NativeAdapter.exit() runs on every call, even when both fields were
     * already null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
            mNativeAdvanceAd = null;
        }
        if (mINativeAdData != null) {
            mINativeAdData.release();
            mINativeAdData = null;
        }
        NativeAdapter.exit();
    }

    /**
     * Ready only when construction produced a view and onDestroy has not yet released the data.
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if (nativeView == null || mINativeAdData == null) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    /**
     * Close listener handed to NativeAdapter.createViewByData. Each callback sends a broadcast
     * with its own action string through the constructor's context, so receivers registered for
     * those actions are notified.
     */
    private NativeAdapter.ICloseListener mICloseListener= new NativeAdapter.ICloseListener() {
        @Override
        public void onClose() {
            context.sendBroadcast(new Intent("android.intent.action.hwnativefeedadclose.received"));
        }

        @Override
        public void onRemoveAd() {
            context.sendBroadcast(new Intent("android.intent.action.feedadremove10.received"));
        }
    };

    /**
     * Returns the inflated root, or null when the data is absent, isAdValid is false, or
     * NativeAdapter builds no child view. On success it clears the container, adds NativeAdapter's
     * view, registers the interaction listener, binds the found views and compliance info, and
     * binds a MediaView for creative type 13. The context must be an Activity, because it is cast
     * for ComplianceInfoUtils.bindCompliance.
     */
    private View createNativeView(Context context, AdCenter.ADPlaceTypeEnum adpte){
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.native_advance, null);

        NativeAdvanceContainer container = (NativeAdvanceContainer) root.findViewById(R.id.native_ad_container);

        if (mINativeAdData != null) {
            if (mINativeAdData.isAdValid()) {
                container.removeAllViews();
                ViewGroup adContainer = NativeAdapter.createViewByData(context, container, mINativeAdData,mICloseListener,adpte);
                if(adContainer == null){
                    return null;
                }
                container.addView(adContainer);
                adContainer.setVisibility(View.VISIBLE);

                // Show and click events from the SDK are forwarded to callNativeAdShow and
                // callNativeAdClick. When the application reports ad test mode, a long toast is
                // shown first.
                mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onShow() {
                        // The application object is cast to CustumApplication, so the cast throws
                        // for any other application class.
                        CustumApplication customapp = (CustumApplication)context.getApplicationContext();
                        if(customapp.GetIsADTestMode(context)){
                            Toast.makeText(context, "oppofeed广告展示", Toast.LENGTH_LONG).show();
                        }

                        callNativeAdShow();
                    }

                    @Override
                    public void onClick() {
                        CustumApplication customapp = (CustumApplication)context.getApplicationContext();
                        if(customapp.GetIsADTestMode(context)){
                            Toast.makeText(context, "oppofeed广告点击", Toast.LENGTH_LONG).show();
                        }

                        callNativeAdClick();
                    }
                });

                List<View> viewList = new ArrayList<>();

                // Candidate ids from the layouts NativeAdapter may produce. Ids absent from
                // adContainer give null and are skipped, so only views actually present are passed
                // to bindToView.
                List<Integer> idlist = new ArrayList<>();
                idlist.add(R.id.click_bn);
                idlist.add(R.id.fullfeed_video);
                idlist.add(R.id.fullfeed_adimage);
                idlist.add(R.id.logo_iv);
                idlist.add(R.id.fullfeed_adsource);
                idlist.add(R.id.fullfeed_adlogo);
                idlist.add(R.id.fullfeed_adtitle);
                idlist.add(R.id.fullfeed_addescription);
                idlist.add(R.id.img_1_iv);
                idlist.add(R.id.img_2_iv);
                idlist.add(R.id.img_3_iv);
                idlist.add(R.id.desc_tv);
                idlist.add(R.id.click_bn);
                idlist.add(R.id.title_tv);
                idlist.add(R.id.developer_name);
                idlist.add(R.id.version_name);
                idlist.add(R.id.img_iv);
                idlist.add(R.id.ad_flag);
                for(Integer id: idlist){
                    View view = adContainer.findViewById(id);
                    if(view != null) {
                        viewList.add(view);
                    }
                }

                //绑定相关控件到容器中
                mINativeAdData.bindToView(context, container, viewList);
                //绑定合规信息、广告标识
                ComplianceInfoUtils.bindCompliance((Activity)context, mINativeAdData);
                // Only creative type 13 gets a MediaView bound; other types never produce video
                // callbacks.
                if (mINativeAdData.getCreativeType() == 13 || mINativeAdData.getCreativeType() == 13) {
                    MediaView videoContainer = (MediaView) adContainer.findViewById(R.id.video_container);
                    // Video start, completion and error are forwarded to the base class, with the
                    // SDK's code and message wrapped unchanged in GMCustomAdError.
                    mINativeAdData.bindMediaView(adContainer.getContext(), videoContainer, new INativeAdvanceMediaListener() {

                        @Override
                        public void onVideoPlayStart() {
                            callNativeVideoStart();
                            Log.i("nativeVideo", "MobListener=> onVideoPlayStart");

                        }

                        @Override
                        public void onVideoPlayComplete() {
                            callNativeVideoCompleted();
                            Log.i("nativeVideo", "MobListener=> onVideoPlayComplete");

                        }

                        @Override
                        public void onVideoPlayError(int code, String msg) {
                            callNativeVideoError(new GMCustomAdError(code, msg));
                            Log.i("nativeVideo", "MobListener=> onVideoPlayError :code = " + code + ",msg = " + msg);
                        }
                    });
                }
            } else {
                return null;
            }
        }else {
            return null;
        }
        return root;
    }

}
