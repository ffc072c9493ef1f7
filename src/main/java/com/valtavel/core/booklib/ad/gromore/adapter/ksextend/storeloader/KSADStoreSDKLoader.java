/*
 * Initializes the KsAdSDK for the ad store. initloadersdk builds an SdkConfig from the given app
 * id and the app_name string resource, runs KsAdSDK.init on the thread pool, and then reports
 * success to the base loader.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend.storeloader;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.valtavel.core.R;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.BaseADStoreSDKLoader;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class KSADStoreSDKLoader extends BaseADStoreSDKLoader {


    @Override
    protected void initloadersdk(Context context, ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String appid) {
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                SdkConfig.Builder builder = new SdkConfig.Builder()
                        .appId(appid)
                        .appName(context.getString(R.string.app_name));
                KsAdSDK.init(context, builder.build());

                // Success is reported as soon as init returns; no result from init is checked
                // here.
                callsdkinitsuccess();
            }
        });
    }

}
