/*
 * Integer event codes, numbered from 1001, for the WeChat login result and for payment results.
 */
package com.valtavel.core.booklib.utility;

public class EventCode {

    /*微信登录返回code*/
    public static final int Event_WxLogin = 1001;
    public static final int EventCode_PayResult = 1002;
    public static final int EventCode_PayResultCallBack = 1003;
}
