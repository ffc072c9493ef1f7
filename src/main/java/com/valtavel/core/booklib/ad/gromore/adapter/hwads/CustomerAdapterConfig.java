/*
 * Registers this custom ad network with the mediation SDK. It reports initialization as finished
 * straight away and supplies fixed adapter and network SDK version strings.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.util.Map;

public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {

    @Override
    public void initializeADN(Context context, GMCustomInitConfig adConfig, Map<String, Object> map) {
        // No network setup happens here, and success is signalled whatever context or config is
        // passed in.
        callInitSuccess();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "13.4.62.302.1";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "13.4.62.302";
    }
}
