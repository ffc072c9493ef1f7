/*
 * Carries one notification's number, type, title, content, push type, NotifyDataInfo and
 * BookShelfTopRecom, and offers two static helpers that report a displayed or a clicked
 * notification. Both helpers follow one path: build the query "notifyno=" plus the number and pass
 * it with an action name to SignUtility.GetRequestParams. AppUtility.getcommonRequestUrl then
 * turns the result into a URL under the "user" group with the user key included, and an AsyncTask
 * sends it as a GET. They differ only in the action name, and neither returns or inspects the
 * response.
 */
package com.valtavel.core.booklib.bean;

import android.content.Context;
import android.os.AsyncTask;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.io.Serializable;

public class AppNotifyInfo implements Serializable{
	/**
	 * The four string fields start as empty strings, so their getters return "" until set;
	 * PushType has no default and stays null.
	 */
	private String NotifyNO="";
	private String NotifyType="";
	private String NotifyTitle="";
	private String NotifyContent="";
    private String PushType;
	private NotifyDataInfo NotifyData=null;
	private BookShelfTopRecom NotifyRecom = null;
	public String getNotifyNO() {
		return NotifyNO;
	}
	public void setNotifyNO(String notifyNO) {
		NotifyNO = notifyNO;
	}
	public String getNotifyType() {
		return NotifyType;
	}
	public void setNotifyType(String notifyType) {
		NotifyType = notifyType;
	}
	public NotifyDataInfo getNotifyData() {
		return NotifyData;
	}
	public void setNotifyData(NotifyDataInfo notifyData) {
		NotifyData = notifyData;
	}
	public BookShelfTopRecom getNotifyRecom() {
		return NotifyRecom;
	}
	public void setNotifyRecom(BookShelfTopRecom notifyRecom) {
		NotifyRecom = notifyRecom;
	}
	public String getNotifyTitle() {
		return NotifyTitle;
	}
	public void setNotifyTitle(String notifyTitle) {
		NotifyTitle = notifyTitle;
	}
	public String getNotifyContent() {
		return NotifyContent;
	}
	public void setNotifyContent(String notifyContent) {
		NotifyContent = notifyContent;
	}
    public String getPushType() {
        return PushType;
    }
    public void setPushType(String pushType) {
        PushType = pushType;
    }
    /**
     * 描述：接收到通知以后进行通知接收的上报
     * @param context
     * @param NotifyNO
     */
   public static void ReportNotificationDisplay(Context context,final  String NotifyNO){
		CustumApplication curApp= (CustumApplication)context.getApplicationContext();
	   // A null number becomes the text "notifyno=null" here, but the request itself is skipped
	   // inside the task.
	   String requestparam="notifyno="+NotifyNO;
		 Boolean requesthasuserkey=true;	 
		 // The URL is built on the calling thread before the task starts, and is final so the
		 // background code can capture it.
		 final String requesturl= AppUtility.getcommonRequestUrl(context, "user",requesthasuserkey,SignUtility.GetRequestParams(context,requesthasuserkey,"reportnotifydisplay",requestparam));
	   new AsyncTask<Object, Object, Object>() {
			   @Override
			   protected Object doInBackground(Object... params) {
				   // The number is checked only inside the task, after the URL is already built;
				   // when StringUtility.isNotNull rejects it, the task ends without a request.
				   if(StringUtility.isNotNull(NotifyNO)){
					   // The GET runs on the AsyncTask worker thread, off the caller's thread, and
					   // its result is discarded.
					   NetUtility.request_get(requesturl);
				   }
				   return null;
			   }
		   }.execute();
   }
    /**
     * 描述：点击推送通知以后的上报
     * @param context
     * @param NotifyNO
     */
    public static void ReportNotificationClick(Context context,final  String NotifyNO){
        CustumApplication curApp= (CustumApplication)context.getApplicationContext();
        String requestparam="notifyno="+NotifyNO;
        Boolean requesthasuserkey=true;
        // Same flow as the display report, differing only in the action name reportnotifyclick.
        final String requesturl= AppUtility.getcommonRequestUrl(context, "user",requesthasuserkey,SignUtility.GetRequestParams(context,requesthasuserkey,"reportnotifyclick",requestparam));
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                if(StringUtility.isNotNull(NotifyNO)){
                    NetUtility.request_get(requesturl);
                }
                return null;
            }
        }.execute();
    }

}
