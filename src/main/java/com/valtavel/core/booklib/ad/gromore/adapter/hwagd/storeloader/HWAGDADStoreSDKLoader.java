/*
 * Finishes SDK initialisation at once by reporting success, without reading the context, provider
 * type or info arguments.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd.storeloader;

import android.content.Context;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.BaseADStoreSDKLoader;

public class HWAGDADStoreSDKLoader extends BaseADStoreSDKLoader {
    @Override
    protected void initloadersdk(Context context, ADStore.adstoreprovidertypeenum adnetworktype, String adstoresdkinfo) {
        this.callsdkinitsuccess();
    }
}
