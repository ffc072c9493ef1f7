package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.stub.AdPlaceholder;

import java.util.Map;

// Stand-in base of the GroMore mediation SDK's custom network init class (the SDK is served by no registry): the
// mediation stand-in runs initializeADN at init; a network counts as ready once it calls callInitSuccess.
public abstract class GMCustomAdapterConfiguration {
    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extra);

    public abstract String getAdapterSdkVersion();

    public abstract String getNetworkSdkVersion();

    public void callInitSuccess() {
        AdPlaceholder.emit(this, "init");
    }
}
