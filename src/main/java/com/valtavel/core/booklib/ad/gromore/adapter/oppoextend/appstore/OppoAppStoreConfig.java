/*
 * Supplies the store-specific ad setup for one device brand. It decides whether the device belongs
 * to this store by matching the lower-cased device brand against getappstorename, and it
 * initializes the ad SDK. Initialization first registers this package's SDK, banner and native
 * loader classes with ADStoreLoaderProvider. It then calls MobAdManager.init with the app id held
 * by that provider, and on success marks the provider as initialized in ADStore before notifying
 * the listener.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.appstore;

import android.content.Context;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.valtavel.core.booklib.ad.IAppStoreConfig;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.ADStoreLoaderProvider;
import com.valtavel.core.booklib.ad.config.ISDKInitListener;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.storeloader.OPPOADStoreSDKLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.storeloader.OPPOBannerADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.storeloader.OPPONativeADStoreDataLoader;
import com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.undertakesplash.OppoUnderTakeSplash;
import com.valtavel.core.booklib.ad.undertakesplash.IUnderTakeSplash;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class OppoAppStoreConfig implements IAppStoreConfig {

    /**
     * This is a substring match, so a brand of "OPPO" lower-cases to "oppo" and returns true,
     * while "OnePlus" becomes "oneplus" and returns false. If reading the brand throws, the
     * exception is swallowed and brand keeps its initial value.
     */
    @Override
    public boolean iscurrentappstore(Context context) {
        String brand = "";
        try {
            brand = DeviceUtility.getDeviceBrand();
            if(!StringUtility.isNullOrEmpty(brand)) {
                brand = brand.toLowerCase();
            }
        }catch (Exception ex){

        }
        if(brand.contains(this.getappstorename(context))){
            return true;
        }
        return false;
    }

    /**
     * Always returns a new, empty list, so this store defines no custom undertake-splash ad units.
     */
    @Override
    public List<AdunitItem> getcustomundertakesplashlist(Context context) {
        return new ArrayList<AdunitItem>();
    }

    @Override
    public IUnderTakeSplash getcustomundertakesplash(Context context) {
        return new OppoUnderTakeSplash();
    }

    @Override
    public void appstoresdkinit(Context context, ISDKInitListener sdklistener) {
        ADStoreLoaderProvider adstoreloaderprovider =  ADStoreLoaderProvider.registeradstoreprovider_oppo(context,
                OPPOADStoreSDKLoader.class,
                OPPOBannerADStoreDataLoader.class,
                OPPONativeADStoreDataLoader.class);

        // SDK debug mode is turned off.
        InitParams initParams = new InitParams.Builder()
                .setDebug(false)
                .build();
        LogUtility.e("undertakesplash","splash sdk开始初始化");
        MobAdManager.getInstance().init(context, adstoreloaderprovider.appid, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                LogUtility.e("undertakesplash","splash sdk初始化完成");

                // ADStore learns of the success before the listener does.
                ADStore.getInstance().registeradstoreprovidersdkinitsucccess(context,ADStore.adstoreprovidertypeenum.oppo);

                if(sdklistener != null){
                    sdklistener.onsdkinitfinished(true);
                }
            }

            @Override
            public void onFailed(String s) {
                // On failure only the listener is told; ADStore's registration is left unchanged.
                LogUtility.e("undertakesplash","splash sdk开始失败");

                if(sdklistener != null){
                    sdklistener.onsdkinitfinished(false);
                }
            }
        });
    }

    @Override
    public String getappstorename(Context context) {
        return "oppo";
    }
}
