/*
 * Contract for starting a provider SDK from a context, provider type and app id.
 */
package com.valtavel.core.booklib.ad.adstore;

import android.content.Context;

//获取平台sdk
public interface IADStoreSDKLoader {

    public void initsdk(Context mcontext, ADStore.adstoreprovidertypeenum adstoreprovidertype, String providerappid);
}
