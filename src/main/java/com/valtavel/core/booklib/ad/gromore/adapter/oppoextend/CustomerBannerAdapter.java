/*
 * Serves banner slots from the mediation SDK with a self-rendered native ad. load resolves the
 * adapter context and refuses to load when OppoAppStoreConfig reports a different store. It then
 * reads the optional placetype from the custom adapter JSON and starts a NativeAdvanceAd request,
 * whose first result is kept in mINativeAdData. getAdView later turns that data into a view
 * through createNativeView, which delegates the layout to NativeAdapter and forwards show, click
 * and error callbacks to the mediation layer. onDestroy destroys the request, releases the ad data
 * and calls NativeAdapter.exit.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore.OppoAppStoreConfig;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class CustomerBannerAdapter extends GMCustomBannerAdapter {
    private static final String TAG = "CustomerBannerAdapter";
    /**
     * Set by the load callback to the first returned ad. getAdView and createNativeView render
     * only while it is non-null, and onDestroy clears it.
     */
    private INativeAdvanceData mINativeAdData;
    private NativeAdvanceAd mNativeAdvanceAd;
    /**
     * Assigned in load from AdapterUtility. createNativeView passes it to NativeAdapter and
     * bindToView and casts it to Activity for the compliance call, so it must be an Activity by
     * the time a view is built.
     */
    private Context mcontext=null;

    //广告原始宽度
    private int width =0;
    //广告原始高度
    private int height=0;

    //广告放置页面
    private AdCenter.ADPlaceTypeEnum placeType=AdCenter.ADPlaceTypeEnum.unknown;
    /**
     * Handed to NativeAdapter with each rendered view. On close it sends a broadcast with a fixed
     * action so that other components can refresh, which needs mcontext to have been set by load.
     */
    private  NativeAdapter.ICloseListener mICloseListener=new NativeAdapter.ICloseListener() {
        //关闭广告后广播通知刷新
        @Override
        public void onClose()
        {
            mcontext.sendBroadcast(new Intent("android.intent.action.hwnativebanneradclose.received"));
        }

        @Override
        public void onRemoveAd() {
        }
    };



    /**
     * Builds a new view on every call. When no data has loaded, or createNativeView returns null,
     * the load is reported as failed with code 10000 so the mediation layer can switch ads, and
     * null is returned.
     */
    @Override
    public View getAdView() {
        if (this.mINativeAdData!=null) {
            View view=createNativeView(mcontext,width,height);

            //视图创建成功则返回
            if (view != null) return view;
        }

        //广告切换
        callLoadFail(new GMCustomAdError(10000,"广告视图转换错误"));
        return null;
    }

    @Override
    public void load(
            Context context, GMAdSlotBanner gmAdSlotBanner, GMCustomServiceConfig gmCustomServiceConfig
    )
    {
        try
        {
            //获取context
            mcontext= AdapterUtility.getadaptercontext(context);

            // The store check runs before any request, so a device from another store fails at
            // once with a message that names the store from getappstorename.
            if (!new OppoAppStoreConfig().iscurrentappstore(mcontext))
            {
                //非当前平台销毁加载
                callLoadFail(new GMCustomAdError(10000,"非"+new OppoAppStoreConfig().getappstorename(mcontext)+"平台手机，不加载广告数据"));
                return;
            }


            //获取广告宽
            gmAdSlotBanner.getWidth();

            //获取广告高
            gmAdSlotBanner.getHeight();

            //获取广告位
            String adslotids=gmCustomServiceConfig.getADNNetworkSlotId();

            //获取场景
            String customdata=gmCustomServiceConfig.getCustomAdapterJson();
            // placetype is optional: with empty custom JSON or no placetype key, placeType keeps
            // its default of unknown. Malformed JSON makes parseObject throw, and the catch below
            // reports that as a failure.
            if (StringUtility.isNotNull(customdata))
            {
                //场景类型
                JSONObject data=JSONObject.parseObject(customdata);
                if (data!=null&&data.containsKey("placetype"))
                {
                    placeType= AdCenter.ADPlaceTypeEnum.getadplacetype(data.getString("placetype"));
                }

            }

            // The listener may fire after load returns. A null or empty list is reported as a
            // failure; otherwise only the first ad is kept and success is reported without an
            // eCPM.
            mNativeAdvanceAd = new NativeAdvanceAd(
                    mcontext, adslotids, new INativeAdvanceLoadListener()
            {
                @Override
                public void onAdSuccess(List<INativeAdvanceData> list)
                {
                    if (list==null||list.size()==0)
                    {
                        callLoadFail(new GMCustomAdError(10000,"没有广告"));
                        return;
                    }

                    //获取广告数据
                    mINativeAdData =list.get(0);

                    //调用成功通知
                    callLoadSuccess();
                }

                @Override
                public void onAdFailed(int code, String msg)
                {
                    callLoadFail(new GMCustomAdError(code,msg));
                }
            });
            //调用加载广告
            mNativeAdvanceAd.loadAd();

        } catch (Exception e)
        {
            // Any exception while preparing the request becomes a load failure with code 1 and the
            // exception message appended.
            callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因" + e.getMessage()));
        }
    }

    /**
     * 创建自渲染视图
     *
     */
    public View createNativeView(Context context, int width,int height)
    {
        // Renders only when the data is present and isAdValid still returns true; otherwise null
        // is returned and getAdView reports the failure.
        if (this.mINativeAdData != null && this.mINativeAdData.isAdValid()) {
            View inflaterView = LayoutInflater.from(context).inflate(R.layout.native_advance, null);

            NativeAdvanceContainer nativeAdvanceContainer = (NativeAdvanceContainer) inflaterView.findViewById(R.id.native_ad_container);
            // The inflated container is cleared before the NativeAdapter view is added, so it
            // holds only that view.
            nativeAdvanceContainer.removeAllViews();

            ViewGroup adView = NativeAdapter.createViewByData(mcontext, nativeAdvanceContainer, this.mINativeAdData, this.mICloseListener, placeType);

            // A null result from NativeAdapter stops here, before any interaction listener, click
            // binding or compliance call is attached.
            if (adView == null) {
                Log.d(TAG, "null view");
                return null;
            }
            nativeAdvanceContainer.addView(adView);
            adView.setVisibility(View.VISIBLE);

            // Show and click are forwarded as banner events, while an interaction error is
            // reported through callLoadFail with the SDK's code and message.
            this.mINativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                @Override
                public void onShow() {

                    callBannerAdShow();

                    Log.i(TAG, "MobListener=> onAdShow");
                }

                public void onClick() {
                    //回传广告点击事件
                    callBannerAdClicked();

                    Log.i(TAG, "MobListener=> onClick");
                }

                public void onError(int code, String msg) {
                    //回传广告切换
                    callLoadFail(new GMCustomAdError(code,msg));

                    Log.i(TAG, "MobListener=> onError code =" + code + ",msg =" + msg);

                }
            });

            // Looks up each listed id in the built view. Ids that the current layout lacks are
            // dropped by the null check, and only the views that are found are passed to
            // bindToView as click areas.
            List<View> clickViewList = new ArrayList<View>();
            List<Integer> clickViewIds = new ArrayList<Integer>();
            clickViewIds.add(R.id.click_bn);
            clickViewIds.add(R.id.fullfeed_video);
            clickViewIds.add(R.id.fullfeed_adimage);
            clickViewIds.add(R.id.logo_iv);
            clickViewIds.add(R.id.fullfeed_adsource);
            clickViewIds.add(R.id.fullfeed_adlogo);
            clickViewIds.add(R.id.fullfeed_adtitle);
            clickViewIds.add(R.id.fullfeed_addescription);
            clickViewIds.add(R.id.img_1_iv);
            clickViewIds.add(R.id.img_2_iv);
            clickViewIds.add(R.id.img_3_iv);
            clickViewIds.add(R.id.desc_tv);
            clickViewIds.add(R.id.click_bn);
            clickViewIds.add(R.id.title_tv);
            clickViewIds.add(R.id.developer_name);
            clickViewIds.add(R.id.version_name);
            clickViewIds.add(R.id.img_iv);
            clickViewIds.add(R.id.ad_flag);
            for (Integer id : clickViewIds) {
                View clickView = adView.findViewById(id);
                if (clickView != null) {
                    clickViewList.add(clickView);
                }
            }

            // Binding targets the container, the parent that holds adView, together with the
            // collected click views.
            this.mINativeAdData.bindToView(mcontext, nativeAdvanceContainer, clickViewList);

            // The cast needs mcontext to be an Activity; any other context throws
            // ClassCastException out of getAdView.
            ComplianceInfoUtils.bindCompliance((Activity) mcontext,this.mINativeAdData);

            // For creative type 13, the MediaView with id video_container is bound to playback
            // callbacks, which only log.
            if (this.mINativeAdData.getCreativeType() == 13 || this.mINativeAdData.getCreativeType() == 13) {
                MediaView videoView = adView.findViewById(R.id.video_container);
                this.mINativeAdData.bindMediaView(adView.getContext(), videoView, new INativeAdvanceMediaListener() {
                    public void onVideoPlayStart() {
                        Log.i("nativeVideo", "MobListener=> onVideoPlayStart");
                    }

                    public void onVideoPlayComplete() {
                        Log.i("nativeVideo", "MobListener=> onVideoPlayComplete");
                    }

                    public void onVideoPlayError(int code, String msg) {
                        Log.i("nativeVideo", "MobListener=> onVideoPlayError :code = " + code + ",msg = " + msg);
                    }
                });
            }

            // The inflated root is returned rather than adView, so the caller receives the whole
            // native_advance layout.
            return inflaterView;
        }

        return null;
    }


    /**
     * Destroys the request before releasing the ad data and nulls both, so a later getAdView finds
     * no data and reports a failure. NativeAdapter.exit is called on every destroy, even when
     * nothing was loaded.
     */
    @Override
    public void onDestroy() {
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
            mNativeAdvanceAd = null;
        }

        if (mINativeAdData != null) {

            //调用release()方法释放资源。
            mINativeAdData.release();
            mINativeAdData = null;
        }

        NativeAdapter.exit();
    }
}
