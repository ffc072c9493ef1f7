package com.valtavel.core.booklib.ad;

/**
 * <p>
 * 应用常量.
 */
public class AppConst {
    /**
     * 日志TAG前缀
     */
    public static final String TAG_PRE = "TMediationSDK_DEMO_";
    /**
     * Android日志
     */
    public static final String TAG = "TTMediationSDK";

}
