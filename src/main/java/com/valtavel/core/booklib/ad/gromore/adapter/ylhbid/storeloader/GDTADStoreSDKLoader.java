/*
 * Initializes the ad SDK off the calling thread: initloadersdk queues GDTAdSdk.init with the given
 * app id on the thread pool, then reports success. The success callback runs on that pool thread
 * right after init returns, and this loader never reports a failure.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid.storeloader;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.BaseADStoreSDKLoader;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class GDTADStoreSDKLoader extends BaseADStoreSDKLoader {
    @Override
    protected void initloadersdk(final Context context, ADStore.adstoreprovidertypeenum adstoretypeprovidertype, final String appid) {
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // 通过 GDTAdSdk 的初始化接口初始化 GDT SDK
                GDTAdSdk.init(context, appid);

                callsdkinitsuccess();
            }
        });
    }
}
