/*
 * Plugs a custom ad network into the GroMore mediation layer: initializeADN resolves the adapter
 * context, starts the ad store's loader SDK with it and then reports success, while the two
 * version getters return fixed strings.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.stepads;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;

import java.util.Map;

public class CustomerAdapterConfig extends GMCustomAdapterConfiguration{
    private Context mcontext=null;
    /**
     * 各个渠道初始化的回调.注：在自有聚合平台中，请一定要回调。否则广告不会加载
     */
    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String,Object> map) {
           mcontext= AdapterUtility.getadaptercontext(context);
           // The store's loader SDK is started before callInitSuccess, so the mediation layer
           // hears of success only after initloadersdk returns.
           ADStore.getInstance().initloadersdk(mcontext);
   //初始化回调
      callInitSuccess();
    }

    /**
     * 三方adapter版本号
     */
    @Override
    public String getAdapterSdkVersion() {
        return "1.0.1.1";
    }

    /**
     * 三方sdk版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return "1.0.1";
    }
}
