/*
 * Store-side SDK loader for this network: initialization only posts a success notification from
 * the thread pool. As a result, the call returns before the success callback fires.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.csjextend.storeloader;

import android.content.Context;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.BaseADStoreSDKLoader;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class CSJADStoreSDKLoader extends BaseADStoreSDKLoader {

    @Override
    protected void initloadersdk(Context context, ADStore.adstoreprovidertypeenum providertypeenum, String adstoreprovideruserid) {
        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                callsdkinitsuccess();
            }
        });
    }
}
