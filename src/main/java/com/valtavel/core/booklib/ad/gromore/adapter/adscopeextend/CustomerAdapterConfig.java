package com.valtavel.core.booklib.ad.gromore.adapter.adscopeextend;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.util.Map;

/**
 * GroMore custom adapter config for the BeiZis network. Init is reported as successful right after
 * BeiZis.init returns.
 */
public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {
    /**
     * 在这个方法中初始化 adn的sdk
     * Config传递的内容，包括ADN平台的 appid等
     *
     * @param context
     * @param config
     * @param extraData
     */
    @Override
    public void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extraData) {
        //在这个回调函数里，初始化其他ADN SDK
        BeiZis.init(context, config.getAppId());
        //调用通知SDK初始化成功的回调 callInitSuccess
        callInitSuccess();
    }


    //获取 adapter渠道 的SDK版本号
    @Override
    public String getAdapterSdkVersion() {
        // The adapter version is the network SDK version below with ".1" appended. Keep the two in
        // step.
        return "4.90.2.36.1";
    }

    //获取 adapter渠道 的ADN SDK版本号
    @Override
    public String getNetworkSdkVersion() {
        return "4.90.2.36";
    }

}
