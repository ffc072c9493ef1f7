/*
 * Registers this custom network with the mediation SDK. Initialization reports success at once, so
 * ad loads never wait on any network setup step. The two getters report fixed adapter and network
 * SDK version strings.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.util.Map;

public class CustomerAdapterConfig extends GMCustomAdapterConfiguration
{
    @Override
    public void initializeADN(
            Context context,
            GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map
    )
    {
        callInitSuccess();
    }

    @Override
    public String getAdapterSdkVersion()
    {
        // The adapter version is reported separately from the network SDK version returned by
        // getNetworkSdkVersion.
        return "5.2.1.1";
    }

    @Override
    public String getNetworkSdkVersion()
    {
        return "5.2.1";
    }
}
