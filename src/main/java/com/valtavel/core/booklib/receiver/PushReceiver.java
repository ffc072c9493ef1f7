/*
 * Turns incoming push content into commands run through CommandHelper. Each handler binds the
 * helper to the activity on top of CustomActivityManager when one exists, and otherwise to the
 * passed context. Each handler also prints and swallows any exception. Notification payloads are
 * JSON strings that are stripped of newlines and parsed into AppNotifyInfo before the embedded
 * recommendation runs and the click is reported. Simple messages arrive already as a
 * BookShelfTopRecom.
 */
package com.valtavel.core.booklib.receiver;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustomActivityManager;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.AppNotifyInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;

//接收推送信息
public class PushReceiver {
    public void HandlePassThrougMessage(Context context, String SMessage)
    {
        try{
        // The cast throws if the application object is not a CustumApplication, which ends the
        // handler through the catch below.
        CustumApplication app = (CustumApplication)context.getApplicationContext();
        SMessage=SMessage.replace("\n", "");
        AppNotifyInfo notifyInfo = JSONObject.parseObject(SMessage,AppNotifyInfo.class);
        CommandHelper fac;
        if(CustomActivityManager.getInstance().getTopActivity() !=null ){
            fac =new CommandHelper(CustomActivityManager.getInstance().getTopActivity(),null);
        }
        else{
            fac =new CommandHelper(context,null);
        }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    public void HandleNotificationMessage(Context context, String SMessage)
    {
        try{
        CustumApplication app = (CustumApplication)context.getApplicationContext();
            CommandHelper fac;
            if(CustomActivityManager.getInstance().getTopActivity() !=null ){
                fac =new CommandHelper(CustomActivityManager.getInstance().getTopActivity(),null);
            }
            else{
                fac =new CommandHelper(context,null);
            }
        SMessage=SMessage.replace("\n", "");
        AppNotifyInfo notifyInfo = JSONObject.parseObject(SMessage,AppNotifyInfo.class);
        // The command runs and the click is reported only when parsing produced an object that
        // carries a recommendation; otherwise the message is dropped without any effect.
        if(notifyInfo!=null&&notifyInfo.getNotifyRecom()!=null)
        {
            // The command is handled before the click is reported, so an exception from HandleOp
            // skips the report.
            fac.HandleOp(notifyInfo.getNotifyRecom());
            //上报打开操作

            AppNotifyInfo.ReportNotificationClick(context,notifyInfo.getNotifyNO());
        }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    //接收云端推送消息
    public void HandleSimpleMessage(Context context, BookShelfTopRecom commandObj)
    {
        try{
            CustumApplication app = (CustumApplication)context.getApplicationContext();
            CommandHelper fac;
            if(CustomActivityManager.getInstance().getTopActivity() !=null ){
                fac =new CommandHelper(CustomActivityManager.getInstance().getTopActivity(),null);
            }
            else{
                fac =new CommandHelper(context,null);
            }
            // commandObj is handed over unchanged; anything HandleOp throws is printed and
            // swallowed.
            fac.HandleOp(commandObj);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }
}
