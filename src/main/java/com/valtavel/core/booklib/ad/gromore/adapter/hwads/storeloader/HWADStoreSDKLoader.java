/*
 * Initializes the HMS Ads SDK with the supplied app key, enables personalized user info through
 * HiAd, then reports success to the base loader; an exception from either call propagates before
 * success is reported.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads.storeloader;

import android.content.Context;

import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.BaseADStoreSDKLoader;

public class HWADStoreSDKLoader extends BaseADStoreSDKLoader {
    @Override
    protected void initloadersdk(Context context, ADStore.adstoreprovidertypeenum providertype, String appkey) {
        HwAds.init(context, appkey);
        //启用个性化推荐
        HiAd.getInstance(context).enableUserInfo(true);
        this.callsdkinitsuccess();
    }
}
