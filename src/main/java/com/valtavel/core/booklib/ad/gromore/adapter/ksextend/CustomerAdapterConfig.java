/*
 * Registers the Ks ad SDK with GroMore mediation as a custom network by starting it with the
 * mediation's app id and the app name resource, and reports fixed version strings.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ksextend;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.valtavel.core.R;

import java.util.Map;

public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        KsAdSDK.init(context, new SdkConfig.Builder().appId(gmCustomInitConfig.getAppId()).appName(context.getString(R.string.app_name)).build());
        // Success is reported as soon as init returns; no SDK callback is awaited.
        callInitSuccess();
    }

    public String getAdapterSdkVersion() {
        return "3.3.44.1";
    }

    public String getNetworkSdkVersion() {
        return "3.3.44";
    }
}
