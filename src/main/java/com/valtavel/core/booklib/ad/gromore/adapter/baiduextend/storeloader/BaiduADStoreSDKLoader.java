/*
 * Initializes the ad SDK on a pool thread. It builds a config with the app name, the given app id,
 * the dialog style and a debug flag, then calls init(). Debug is on when the application reports
 * either ad debug mode or ad test mode. A successful init notifies the base loader through
 * callsdkinitsuccess(), while a failure only writes a log line.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.baiduextend.storeloader;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adstore.BaseADStoreSDKLoader;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class BaiduADStoreSDKLoader extends BaseADStoreSDKLoader {

    @Override
    protected void initloadersdk(Context context,ADStore.adstoreprovidertypeenum adstoreprovidertypeenum, String appid)
    {

        ThreadUtility.runOnThreadPool(new Runnable() {
            @Override
            public void run() {

                // The cast requires the application context to be a CustumApplication; any other
                // Application class throws ClassCastException on the pool thread.
                CustumApplication appl = (CustumApplication)context.getApplicationContext();
                Boolean isdebug = false;
                // Either flag is enough to turn on SDK debug output; both false leaves it off.
                if(appl.isAddebugmode()||appl.GetIsADTestMode(context)) isdebug = true;
                final BDAdConfig config = new BDAdConfig.Builder()
                        //应用名称
                        .setAppName(context.getString(R.string.app_name))
                        //媒体id
                        .setAppsid(appid)
                        //dialog样式
                        .setDialogParams(new BDDialogParams.Builder().setDlDialogType(0).setDlDialogAnimStyle(0).build())
                        .setDebug(isdebug)
                        .setWXAppid("YOUR_WX_APPID")
                        //初始化监听器
                        .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                            @Override
                            public void success() {
                                //初始化成功
                                LogUtility.e("BaiduADStoreSDKLoader", "SDK初始化成功");
                                // This success callback, not the return of init(), is what tells
                                // the base class the SDK is ready.
                                callsdkinitsuccess();
                            }

                            @Override
                            public void fail() {
                                //初始化失败
                                LogUtility.e("BaiduADStoreSDKLoader", "SDK初始化失败");

                            }
                        })
                        .build(context);
                config.init();
            }
        });
    }
}
