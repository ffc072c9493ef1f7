/*
 * Registers a custom ad network with the mediation SDK. initializeADN swaps in the adapter context
 * from AdapterUtility, starts the ADStore loader SDK with that context, and then reports success.
 * The two version getters return fixed strings.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.smartextend;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;

import java.util.Map;

public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {

    private Context mcontext = null;

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        mcontext = AdapterUtility.getadaptercontext(context);
        ADStore.getInstance().initloadersdk(mcontext);
        // Success is reported once initloadersdk returns. If that call throws, the exception
        // propagates and this line is never reached.
        callInitSuccess();
    }

    @Override
    public String getAdapterSdkVersion() {
        return "1.0.1.1";
    }

    @Override
    public String getNetworkSdkVersion() {
        return "1.0.1";
    }
}
