/*
 * Connects a custom ad network to the mediation SDK; initialization does no SDK setup of its own
 * and reports success straight away, and both version queries return the same fixed string.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.csjextend;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.util.Map;

/**
 * 穿山甲自定义渠道初始化配置类。
 * 初始化时直接调用callInitSuccess，通知初始化成功。
 */
public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {

    /**
     * 初始化第三方广告渠道SDK的方法
     */
    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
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
