/*
 * Starts the Baidu ad SDK when GroMore initializes this custom network: initializeADN builds a
 * BDAdConfig from the app name, the app id carried in the init config and a debug flag, then calls
 * init. Only the success listener reports back to GroMore, through callInitSuccess.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.utility.LogUtility;

import java.util.Map;

/*
    广告平台sdk初始化
 */
public class CustomerAdapterConfig extends GMCustomAdapterConfiguration {

    /**
     * Adapter version reported to GroMore; the network SDK version below is reported separately.
     */
    @Override
    public String getAdapterSdkVersion() {
        return "9.29.1";
    }

    //平台版本号
    @Override
    public String getNetworkSdkVersion() {
        return "9.29";
    }

    @Override
    public void initializeADN(Context context, GMCustomInitConfig gmCustomInitConfig, Map<String, Object> map) {
        // The application context must be a CustumApplication, otherwise this cast throws
        // ClassCastException.
        CustumApplication mApplication=(CustumApplication) context.getApplicationContext();
        Boolean isdebug=false;
        // Debug is on when either the ad debug mode flag or the ad test mode flag is set.
        if (mApplication.isAddebugmode()||mApplication.GetIsADTestMode(context)){
            isdebug=true;
        }
        BDAdConfig baiduConfig = new BDAdConfig.Builder()
                .setAppName(context.getString(R.string.app_name))
                .setAppsid(gmCustomInitConfig.getAppId())
                .setDialogParams(new BDDialogParams.Builder()
                        .setDlDialogType(0)//设置应用下载前弹框类型
                        .setDlDialogAnimStyle(0)
                        .build())
                .setDebug(isdebug)
                .setWXAppid("")
                .setBDAdInitListener(new BDAdConfig.BDAdInitListener(){
                    @Override
                    public void success() {
                        LogUtility.e("MobadsApplication", "SDK初始化成功");
                        callInitSuccess();
                    }

                    @Override
                    public void fail() {
                        // Failure is only logged; no failure callback goes to GroMore.
                        LogUtility.e("MobadsApplication", "SDK初始化失败");
                    }
                })
                .build(context);
        baiduConfig.init();
    }

}
