/*
 * Runs BeiZis SDK initialization with the given app id on a thread-pool thread, then signals
 * success to the base loader from that same thread. initloadersdk itself returns before
 * initialization has finished.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.adscopeextend.storeloader;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.BaseADStoreSDKLoader;
import com.valtavel.core.booklib.utility.ThreadUtility;

/**
 * adscope sdk的初始化操作放到这里
 */
public class ADScopeADStoreSDKLoader extends BaseADStoreSDKLoader {

    @Override
    protected void initloadersdk(Context context, ADStore.adstoreprovidertypeenum adstoreprovidertype, final String appid) {
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                BeiZis.init(context, appid);
                callsdkinitsuccess();
            }
        });
    }
}
