/*
 * Helper for splash-ad request info; as written, getGMNetworkRequestInfo returns null for every
 * caller.
 */
package com.valtavel.core.booklib.ad;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.valtavel.core.base.CustumApplication;

public class SplashUtils {



    /**
     * 获取开屏广告请求信息：流量分组信息、竞价参数
     *
     * @return 开屏广告请求信息
     */
    public static GMNetworkRequestInfo getGMNetworkRequestInfo(Context context) {
        // The cast needs the app's Application to be a CustumApplication; otherwise it throws
        // ClassCastException.
        CustumApplication application = (CustumApplication) context.getApplicationContext();
        if (application.GetIsADTestMode(context)) {
        }
        return null;
    }


}
