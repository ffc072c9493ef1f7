/*
 * Loads banner ads for the ADStore framework using the SDK's native-advance format, then builds
 * the banner view from the data. loadaddata checks that the device is this store's brand, then
 * requests ads for the given id and passes each returned item to callloadsuccess. getbannerview
 * reads the base class's addatastore field and, when it holds an INativeAdvanceData, builds the
 * view through createNativeView. That method follows the same assembly as the native ad:
 * NativeAdapter content, interaction listener, bound views, compliance info and, for creative type
 * 13, a MediaView.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.storeloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseBannerADDataLoader;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.ComplianceInfoUtils;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.NativeAdapter;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.R;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore.OppoAppStoreConfig;

import java.util.ArrayList;
import java.util.List;

//OPPO的banner广告数据  代码放在nativead里了
public class OPPOBannerADStoreDataLoader extends BaseBannerADDataLoader {

    /**
     * Holds the ad object created by the latest loadaddata call.
     */
    private NativeAdvanceAd mNativeAdvanceAd;
    /**
     * Set in loadaddata and passed to NativeAdapter when the view is built, so a view built before
     * any load uses unknown.
     */
    private AdCenter.ADPlaceTypeEnum placetype = AdCenter.ADPlaceTypeEnum.unknown;

    @Override
    public ADStore.adstoreprovidertypeenum getadstoretypeprovidertype() {
        return ADStore.adstoreprovidertypeenum.oppo;
    }

    @Override
    public View getbannerview(Context context) {
        // instanceof is also false for null, so a missing data item returns null here.
        if(!(addatastore instanceof INativeAdvanceData)){
            return null;
        }

        INativeAdvanceData mINativeAdData = (INativeAdvanceData)addatastore;
        if (mINativeAdData != null) {
            // The view is built with mcontext, not the context argument.
            View adView = createNativeView(mcontext, mINativeAdData);
            if(adView != null) {
                return adView;
            }
        }
        return null;
    }

    @Override
    protected void notifybidfail() {

    }

    /**
     * Ad id of the latest load request.
     */
    private String showadunitid = "";
    @Override
    public void loadaddata(Context context, AdCenter.ADPlaceTypeEnum placetype, String adid, ADStore.adpricemodeenum adpricemode, int width, int height, int adcount, int timeoutms, JSONObject extra) {
        // The brand check comes first. On other devices callnotappstore is reported and no SDK
        // request is made.
        boolean iscurrentappstore = new OppoAppStoreConfig().iscurrentappstore(mcontext);
        if(!iscurrentappstore){
            this.callnotappstore();
            return;
        }

        this.showadunitid = adid;
        this.placetype = placetype;
        mNativeAdvanceAd = new NativeAdvanceAd(mcontext,adid
                , new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                // A null or empty list counts as a failure with code 10000. Otherwise
                // callloadsuccess runs once per item, so a list of three items gives three calls.
                if (list == null || list.size() == 0) {
                    callloadfail(10000,"没有广告");
                    return;
                }

                for(INativeAdvanceData mNativeExpressAD: list) {
                    callloadsuccess(mNativeExpressAD);
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                // The SDK's own code and message are replaced by the fixed code 10000 and message.
                callloadfail(10000,"没有广告");
            }


        });

        mNativeAdvanceAd.loadAd();
    }

    /**
     * Returns null for null or invalid data, or when NativeAdapter builds nothing; otherwise
     * returns the inflated root holding the ad. The context parameter is used only to inflate, and
     * mcontext must be an Activity because it is cast for ComplianceInfoUtils.
     */
    public View createNativeView(Context context,INativeAdvanceData mINativeAdData){
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.native_advance, null);

            NativeAdvanceContainer container = (NativeAdvanceContainer) root.findViewById(R.id.native_ad_container);


            container.removeAllViews();
            ViewGroup adContainer = NativeAdapter.createViewByData(mcontext, container, mINativeAdData,mICloseListener,placetype);
            if(adContainer == null){
                return null;
            }
            container.addView(adContainer);
            adContainer.setVisibility(View.VISIBLE);

            // Show and click go to calladshow and calladclick; errors are ignored.
            mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onShow() {
                    calladshow();
                }

                @Override
                public void onClick() {
                    calladclick();

                }
            });

            List<View> viewList = new ArrayList<>();

            // Only ids found in adContainer are collected for bindToView; absent ids return null
            // and are skipped.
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
            mINativeAdData.bindToView(mcontext, container, viewList);
            //绑定合规信息、广告标识
            ComplianceInfoUtils.bindCompliance((Activity) mcontext, mINativeAdData);
            // For creative type 13, video events are only logged and are not reported to the base
            // class.
            if (mINativeAdData.getCreativeType() == 13 || mINativeAdData.getCreativeType() == 13) {
                MediaView videoContainer = (MediaView) adContainer.findViewById(R.id.video_container);
                mINativeAdData.bindMediaView(adContainer.getContext(), videoContainer, new INativeAdvanceMediaListener() {
                    @Override
                    public void onVideoPlayStart() {
                        Log.i("nativeVideo", "MobListener=> onVideoPlayStart");
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        Log.i("nativeVideo", "MobListener=> onVideoPlayComplete");
                    }

                    @Override
                    public void onVideoPlayError(int code, String msg) {
                        Log.i("nativeVideo", "MobListener=> onVideoPlayError :code = " + code + ",msg = " + msg);
                    }
                });
            }
            return root;
        } else {
            return null;
        }
    }

    /**
     * On close, sends a broadcast with this action through mcontext; remove-ad does nothing here.
     */
    private NativeAdapter.ICloseListener mICloseListener = new NativeAdapter.ICloseListener() {
        @Override
        public void onClose() {
            mcontext.sendBroadcast(new Intent("android.intent.action.hwnativebanneradclose.received"));
        }

        @Override
        public void onRemoveAd() {

        }
    };

}
