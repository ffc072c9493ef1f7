/*
 * Initializes the ad SDK for the ADStore loader framework on a pool thread, using the app id
 * supplied by the base class, and reports the outcome through callsdkinitsuccess or
 * callsdkinitfailed.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend.storeloader;

import android.content.Context;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.BaseADStoreSDKLoader;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class OPPOADStoreSDKLoader  extends BaseADStoreSDKLoader {
    @Override
    protected void initloadersdk(Context context, ADStore.adstoreprovidertypeenum adstoreprovidertype, String appid) {
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                InitParams initParams = new InitParams.Builder()
                        .setDebug(false)
                        .build();
                // The failure message s is not passed on; the base class only learns that
                // initialization failed.
                MobAdManager.getInstance().init(context, appid, initParams, new IInitListener() {
                    @Override
                    public void onSuccess() {
                        callsdkinitsuccess();
                    }

                    @Override
                    public void onFailed(String s) {
                        callsdkinitfailed();
                    }
                });
            }
        });
    }
}
