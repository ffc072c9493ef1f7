/*
 * Initializes the network SDK for the mediation layer. initializeADN starts GDTAdSdk with the app
 * id from the init config and then calls callInitSuccess at once, without waiting for any result
 * from the SDK. The two version getters return fixed strings that identify the adapter and the
 * network SDK to the mediation layer.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.ylhbid;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;

//实现抽象类 GMCustomAdapterConfiguration
public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {
    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        // appid 这里只需要用到一个appid即可，
        String appId = gmCustomInitConfig.getAppId();
        GDTAdSdk.init(context, appId);
        //SDK初始化成功后请主动回调
        callInitSuccess();
    }
    /**
     * 获取 GroMore 自定义适配层的版本信息
     * @return string 版本信息
     */
    @Override
    public String getAdapterSdkVersion() {
        return "4.530.1400.1";
    }

    /**
     * 获取渠道SDK 的版本信息
     * @return string 版本信息
     */
    @Override
    public String getNetworkSdkVersion() {
        return "4.530.1400";
    }
}
