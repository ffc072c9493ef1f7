/*
 * Decides whether the app is running in the Huawei channel and starts that channel's two ad SDKs.
 * iscurrentappstore lowercases the device brand and accepts it when it contains the store name or
 * equals "honor". appstoresdkinit first registers loader classes for the huawei and huaweiagd
 * provider types. On a pool thread it then initializes HwAds with the app id from the huawei
 * registration, reports that outcome to the listener, and afterwards starts AgdAdApi. The
 * huaweiagd provider is registered as initialised only from the AGD success callback. The
 * undertake-splash hooks supply no custom ad units and a fresh HWUnderTakeSplash handler.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads.appstore;

import android.content.Context;

import com.huawei.appgallery.agd.core.api.AgdAdApi;
import com.huawei.appgallery.agd.core.api.AgdAdConfig;
import com.huawei.appgallery.agd.core.api.InitCallback;
import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.IAppStoreConfig;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.ADStoreLoaderProvider;
import com.valtavel.core.booklib.ad.config.ISDKInitListener;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader.HWADStoreSDKLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader.HWBannerADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader.HWNativeADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader.HWSplashADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.undertakesplash.HWUnderTakeSplash;
import com.valtavel.core.booklib.ad.gromore.adapter.hwagd.storeloader.HWAGDADStoreSDKLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.hwagd.storeloader.HWAGDNativeADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.hwagd.storeloader.HWAGDSplashADStoreDataLoader;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplash;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 华为应用商店配置
 */
public class HWAppStoreConfig implements IAppStoreConfig {
    /**
     * 判断当前是否为当前渠道的包（按设备品牌判断华为/荣耀）
     */
    @Override
    public boolean iscurrentappstore(Context context) {
        //判断是否为华为应用市场包
        String devicebrand = "";
        // Exceptions from reading the brand are swallowed, and the check below still runs on
        // whatever devicebrand holds at that point.
        try{
            devicebrand = DeviceUtility.getDeviceBrand();
            if(!StringUtility.isNullOrEmpty(devicebrand)){
                // Lowercasing lets the contains test match the lowercase store name whatever case
                // the device reports: a brand of "HUAWEI" becomes "huawei" and passes.
                devicebrand = devicebrand.toLowerCase();
            }
        }
        catch (Exception ex) {

        }
        // The store name is a substring match, so any brand containing "huawei" qualifies, while
        // "honor" must match the whole brand ignoring case: "honor" passes, "honorx" does not.
        if(devicebrand.contains(this.getappstorename(context)) || devicebrand.equalsIgnoreCase("honor")){
            return true;
        }
        return false;
    }

    /**
     * 获取自定义承接开屏的广告位列表
     */
    @Override
    public List<AdunitItem> getcustomundertakesplashlist(Context context) {
        return new ArrayList<>();
    }

    /**
     * 获取自定义承接开屏的处理类
     */
    @Override
    public IUnderTakeSplash getcustomundertakesplash(Context context) {
        return new HWUnderTakeSplash();
    }

    /**
     * 对应用商店相关的SDK进行初始化
     */
    @Override
    public void appstoresdkinit(Context context, final ISDKInitListener sdklistener) {
        //注册SDK初始化与对应的 SDK实现
        final ADStoreLoaderProvider adstoreloaderprovider = ADStoreLoaderProvider.registeradstoreprovider_huawei(context,HWADStoreSDKLoader.class, HWBannerADStoreDataLoader.class,HWNativeADStoreDataLoader.class, HWSplashADStoreDataLoader.class);
        // Registers the huaweiagd type with null in the banner position, so it gets SDK, native
        // and splash loaders but no banner loader.
        ADStoreLoaderProvider.registeradstoreprovider_huaweiagd(context,HWAGDADStoreSDKLoader.class, null,HWAGDNativeADStoreDataLoader.class, HWAGDSplashADStoreDataLoader.class);
        // 在子线程中执行SDK初始化操作
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {

                // Runs on a pool thread, so the listener is called from that thread rather than
                // the caller's. The huawei provider is registered with ADStore only if HwAds.init
                // and enableUserInfo both return normally; any exception skips the registration
                // and reports false instead.
                try {
                    HwAds.init(context, adstoreloaderprovider.appid);
                    //启用个性化推荐
                    HiAd.getInstance(context).enableUserInfo(true);
                    //向管理器注册信息
                    ADStore.getInstance().registeradstoreprovidersdkinitsucccess(context, ADStore.adstoreprovidertypeenum.huawei);

                    if(sdklistener!=null){
                        sdklistener.onsdkinitfinished(true);
                    }
                }catch (Exception ex){
                    if(sdklistener!=null){
                        sdklistener.onsdkinitfinished(false);
                    }
                }
                // The AGD setup runs after the listener has been told the HwAds result, whatever
                // that result was, so the listener's flag never reflects AGD. The application
                // context must be a CustumApplication or this cast throws on the pool thread.
                CustumApplication xmlyApp = (CustumApplication) context.getApplicationContext();
                String userid ="";
                if(xmlyApp.GetUserInfo(context)!=null){
                    userid = xmlyApp.GetUserInfo(context).getUserid();
                }
                Boolean isdebugmode = xmlyApp.isAddebugmode() || xmlyApp.GetIsADTestMode(context);
                AgdAdApi.init(
                        context,
                        new AgdAdConfig.Builder().debug(isdebugmode).userId(userid).build(),
                        new InitCallback() {
                            @Override
                            public void onInitSuccess() {
                                // Registered as initialised only once the success callback arrives.
                                ADStore.getInstance().registeradstoreprovidersdkinitsucccess(context, ADStore.adstoreprovidertypeenum.huaweiagd);
                            }

                            // Failure is ignored, so huaweiagd stays unregistered and no error
                            // reaches the listener.
                            @Override
                            public void onInitFail(int errCode, String errMsg) {
                            }
                        });
            }
        });
    }

    /**
     * 获取当前渠道名称
     */
    @Override
    public String getappstorename(Context context) {
        // Must stay lowercase, because iscurrentappstore compares it against the lowercased device
        // brand.
        return "huawei";
    }

}
