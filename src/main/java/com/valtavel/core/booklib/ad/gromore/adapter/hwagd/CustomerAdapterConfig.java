/*
 * Initializes the Huawei AGD ad SDK when the mediation SDK asks this custom network to start, and
 * reports the adapter and network SDK versions.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.huawei.appgallery.agd.core.api.AgdAdApi;
import com.huawei.appgallery.agd.core.api.AgdAdConfig;
import com.huawei.appgallery.agd.core.api.InitCallback;
import com.valtavel.core.base.CustumApplication;

import java.util.Map;

/**
 * 描述：配置adapter包相关信息
 */
public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {
    /***
     * 执行初始化各个广告平台操作
     */
    @Override
    public void initializeADN(@NonNull final Context context, @NonNull GMCustomInitConfig gmCustomInitConfig, @NonNull Map<String, Object> map) {
        String userid="";
        // The current user's id is passed to the SDK when there is user info; otherwise an empty
        // id is used.
        CustumApplication myApplication = (CustumApplication) context.getApplicationContext();
        if(myApplication.GetUserInfo(context)!=null)
            userid=myApplication.GetUserInfo(context).getUserid();
        AgdAdApi.init(context, new AgdAdConfig.Builder()
                .debug(false)
                .userId(userid)
                .build(), new InitCallback() {
            @Override
            public void onInitSuccess() {
                // Only success is passed back through callInitSuccess; the failure callback has an
                // empty body.
                callInitSuccess();
            }
            @Override
            public void onInitFail(int errorCode, String errorMsg) {
            }
        });
    }

    /***
     * 获取adapter版本号
     */
    @NonNull
    @Override
    public String getAdapterSdkVersion() {
        // The network SDK version below is this string without its final segment.
        return "3.2.1.300.1";
    }

    /**
     *  对应的adn的Sdk版本号
     */
    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        return "3.2.1.300";
    }
}
