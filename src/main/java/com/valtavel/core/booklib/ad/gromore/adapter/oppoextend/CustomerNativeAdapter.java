/*
 * Serves native slots from the mediation SDK by wrapping a loaded ad in a NativeExpressAd. load
 * checks the store with OppoAppStoreConfig. Then, in a task passed to
 * ThreadUtility.runOnUIThreadByThreadPool, it resolves the context, starts a fresh
 * NativeExpressAds list, reads the optional placetype from the custom adapter JSON and issues a
 * NativeAdvanceAd request. The load callback keeps the first returned ad, builds one
 * NativeExpressAd from the context, the request object, the ad data and the place type, and
 * reports the list as the load result.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore.OppoAppStoreConfig;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

public class CustomerNativeAdapter extends GMCustomNativeAdapter
{
    private INativeAdvanceData mINativeAdData;
    private NativeAdvanceAd mNativeAdvanceAd;
    /**
     * Recreated in each load task, so a success reports a list holding the single ad from that
     * request.
     */
    private List<NativeExpressAd> NativeExpressAds;

    //设置默认广告放置页面
    private AdCenter.ADPlaceTypeEnum adplacetype= AdCenter.ADPlaceTypeEnum.unknown;

    private Context mcontext;


    @Override
    public void load(
            final Context context, final GMAdSlotNative gmAdSlotNative,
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

            ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
                @Override
                public void run() {
                    //获取context
                    mcontext= AdapterUtility.getadaptercontext(context);

                    gmAdSlotNative.getWidth();
                    gmAdSlotNative.getHeight();
                    NativeExpressAds = new ArrayList<>();

                    //获取广告位
                    String adslotids=gmCustomServiceConfig.getADNNetworkSlotId();

                    //获取场景
                    String customdata=gmCustomServiceConfig.getCustomAdapterJson();
                    // With empty custom JSON or no placetype key, adplacetype stays unknown.
                    // Malformed JSON throws inside the task.
                    if (StringUtility.isNotNull(customdata))
                    {
                        //场景类型
                        JSONObject data=JSONObject.parseObject(customdata);
                        if (data!=null&&data.containsKey("placetype"))
                        {
                            adplacetype= AdCenter.ADPlaceTypeEnum.getadplacetype(data.getString("placetype"));
                        }


                    }

                    mNativeAdvanceAd = new NativeAdvanceAd(mcontext, adslotids, new INativeAdvanceLoadListener() {
                        // Only the first ad is used even when more are returned; a null or empty
                        // list fails with code 10000.
                        public void onAdSuccess(List<INativeAdvanceData> ads) {
                            if (ads==null||ads.size()==0)
                            {
                                callLoadFail(new GMCustomAdError(10000,"没有广告"));
                                return;
                            }

                            // Errors while building the NativeExpressAd are passed to
                            // AppUtility.reportthreaderror and then reported as load failure code
                            // 10003, so they do not propagate out of the SDK callback.
                            try {
                                mINativeAdData=ads.get(0);
                                NativeExpressAd expressAd;
                                expressAd = new NativeExpressAd(mcontext, mNativeAdvanceAd, mINativeAdData,adplacetype);
                                NativeExpressAds.add(expressAd);
                                callLoadSuccess(NativeExpressAds);
                            }catch (Exception  e)
                            {
                                AppUtility.reportthreaderror(context);
                                callLoadFail(new GMCustomAdError(10003,"获取广告数据后异常"));
                            }



                        }

                        public void onAdFailed(int code, String msg) {
                            callLoadFail(new GMCustomAdError(code,msg));

                        }
                    });
                    // The request is sent only after the listener has been supplied through the
                    // constructor.
                    mNativeAdvanceAd.loadAd();

                }
            });

        } catch (Exception e) {
            // Covers the store check and the posting of the task; a failure there is reported with
            // code 1 and the exception message.
            callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因" + e.getMessage()));
        }
    }
}
