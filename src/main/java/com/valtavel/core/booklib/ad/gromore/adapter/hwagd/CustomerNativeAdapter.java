/*
 * Loads one Huawei AGD template ad, either an app ad or a feed ad, for the mediation SDK's native
 * slot, and only while the reading screen is on top. load checks the top activity and the app
 * store, reads size and extension parameters, builds an AdSlot and sends it with the shared
 * TemplateLoadListener. That listener wraps the first returned ad in a NativeExpressAGD, together
 * with the context, place type and size saved by load. It then reports that ad in the list load
 * created.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ComponentActivity;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.huawei.appgallery.agd.agdpro.api.AdsContext;
import com.huawei.appgallery.agd.agdpro.api.ITemplateAd;
import com.huawei.appgallery.agd.agdpro.api.TemplateLoadListener;
import com.huawei.appgallery.agd.core.api.AdSlot;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore.HWAppStoreConfig;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：适配自定义广告adn
 */
public class CustomerNativeAdapter extends GMCustomNativeAdapter {
    private Context mcontext;
    /**
     * Recreated on every load, so each success reports only the ad from that request.
     */
    private List<NativeExpressAGD> NativeExpressAds;
    /**
     * Taken from the placetype extension parameter; a load without that key keeps the value from
     * the previous load.
     */
    private AdCenter.ADPlaceTypeEnum adplacetype;
    private int width;
    private int height;

    /**
     * Shared by every request and reads the fields set in load, so those fields must be assigned
     * before the request is sent.
     */
    private TemplateLoadListener listener = new TemplateLoadListener() {
        @Override
        public void onAdLoad(List<ITemplateAd> list) {
            if (list != null && list.size() != 0) {
                try {
                    // Only the first ad is used, matching the request count of one.
                    ITemplateAd ad = list.get(0);
                    NativeExpressAGD nativeexpressagd=new NativeExpressAGD(mcontext,ad,adplacetype,width,height);
                    NativeExpressAds.add(nativeexpressagd);
                    callLoadSuccess(NativeExpressAds);
                } catch (Exception e) {
                    // A failure while wrapping the ad is reported through AppUtility and then to
                    // the mediation SDK with its own error code.
                    AppUtility.reportthreaderror(mcontext);
                    callLoadFail(new GMCustomAdError(10003,"获取广告数据后异常"));
                }
            }else{
                // A null or empty list counts as no ad.
                callLoadFail(new GMCustomAdError(10000,"没有广告"));
            }
        }
        @Override
        public void onError(int error, String errorMsg) {
            // 广告加载失败
            callLoadFail(new GMCustomAdError(error,"失败"));
        }
    };

    /***
     * 仅在阅读页面加载华为信息流或应用广告
     */
    @Override
    public void load(Context context, GMAdSlotNative gmAdSlotNative, GMCustomServiceConfig gmCustomServiceConfig) {
        try {
            // The top activity is used instead of the given context; anything other than a
            // ReadActivity, including no activity, fails the load at once.
            Activity activity = CustomActivityManager.getInstance().getTopActivity();
            mcontext=activity;
            if(mcontext==null||!(mcontext instanceof ReadActivity)){
                callLoadFail(new GMCustomAdError(10000,"当前activity非阅读页面，不加载数据"));
                return;
            }
            if (!new HWAppStoreConfig().iscurrentappstore(mcontext)) {
                //无需通知adn，不加载广告即可
                callLoadFail(new GMCustomAdError(10000,"非"+new HWAppStoreConfig().getappstorename(mcontext)+"平台手机，不加载广告数据"));
                return;
            }
            try {
                // 使用 AdSlot.Builder 创建广告请求，按拓展参数选择 loadAppAds 或 loadFeedAds 加载

                width = gmAdSlotNative.getWidth();
                // The slot's width and height are both sent as the accepted size and handed to
                // each NativeExpressAGD.
                height = gmAdSlotNative.getHeight();

                Boolean isAppAds = false;
                NativeExpressAds = new ArrayList<>();
                String adUnit= gmCustomServiceConfig.getADNNetworkSlotId(); // 华为的广告位Id
                //处理拓展参数
                String customadapterjson=gmCustomServiceConfig.getCustomAdapterJson();
                // Example: a custom JSON of {"isapplist":"TRUE"} matches case-insensitively and
                // switches to loadAppAds; a missing key or any other value keeps loadFeedAds.
                if(StringUtility.isNotNull(customadapterjson)) {
                    JSONObject jsonObject = JSONObject.parseObject(customadapterjson);
                    if (jsonObject!=null&&jsonObject.containsKey("isapplist") && jsonObject.getString("isapplist").equalsIgnoreCase("true"))
                        isAppAds=true;
                    if(jsonObject!=null&&jsonObject.containsKey("placetype"))
                        adplacetype=AdCenter.ADPlaceTypeEnum.getadplacetype(jsonObject.getString("placetype"));
                }

                org.json.JSONObject obj = new org.json.JSONObject();
                obj.put("mediaExtra",1);
                // The top activity is cast to ComponentActivity; if that throws, the catch below
                // reports it as a load failure.
                AdsContext context1  = new AdsContext((ComponentActivity)mcontext);
                AdSlot mAdSlot1 = new AdSlot.Builder()
                        // 广告位Id
                        .slotId(adUnit)
                        // 请求广告数量
                        .adCount(1)
                        // 黑暗模式
                        .darkMode(-1)
                        // 广告宽高
                        .acceptedSize(width, height)
                        // 设置拓展参数
                        .mediaExtra(obj)
                        .build();
                if(isAppAds)
                    context1.loadAppAds(mAdSlot1, listener);
                else
                    context1.loadFeedAds(mAdSlot1, listener);
            } catch (Exception e) {
                // Errors while building or sending the request are printed and reported to GroMore
                // as a load failure.
                e.printStackTrace();
                callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因"+e.getMessage()));
            }


        } catch (Exception e) {
            // Reports failures from the activity lookup or the store check, which sit outside the
            // inner try.
            callLoadFail(new GMCustomAdError(1,"获取广告出错，错误原因"+e.getMessage()));
        }
    }

}
