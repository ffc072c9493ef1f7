/*
 * Writes error-level log lines only while the app is in debug mode, judged from the current top
 * activity; any exception from that check or from logging is swallowed silently.
 */
package com.valtavel.core.booklib.utility;

import android.util.Log;

import com.valtavel.core.base.CustomActivityManager;

public class LogUtility {


    /**
     * 根据App的Debug状态自动输出Log信息
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg){
        try {
            if(AppUtility.isapkdebugmode(CustomActivityManager.getInstance().getTopActivity())) {
                Log.e(tag, msg);
            }
        }catch (Exception ex){

        }
    }
}
