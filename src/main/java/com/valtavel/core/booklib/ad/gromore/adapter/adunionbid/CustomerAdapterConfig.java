/*
 * Registers the custom adapter with the mediation SDK. Initialization reports success at once with
 * no setup, and both version queries return the fixed string "1.0.1".
 */
package com.valtavel.core.booklib.ad.gromore.adapter.adunionbid;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.util.Map;

public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {
    @Override
    public void initializeADN(Context context, GMCustomInitConfig insert, Map<String, Object> extra) {
        callInitSuccess();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.1";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "1.0.1";
    }

}
