/*
 * Dispatches ad-maintenance commands sent to this started service through the string extra
 * "actiontype". The "initadinfo" command prepares one ad unit in AdCenter. The "updatesplash"
 * command refreshes the splash units held by the application object in ADStore. The "update"
 * command refreshes ADStore for the current reading position, then re-initialises each AdCenter
 * unit whose delay time has passed and whose needupdate check asks for it. The "reportplacenoad"
 * command reports an ad place that loaded no ad. The static reportplacenoad can also be called
 * directly with any Context: it sends a signed GET in an AsyncTask and, on a success reply, may
 * apply dynamic info.
 */
package com.valtavel.core.booklib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.ad.AdunitItem;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ADCenterService extends Service {
    /**
     * Set to the service itself in onCreate and passed as the context to the AdCenter and ADStore
     * calls in onStart.
     */
    private Context ctx;
    private final String TAG="adcenterservice";//调试用

    @Override
    public void onCreate() {
        super.onCreate();
        ctx=this;
        // Stores the application object whose splash list and user info the commands read; onStart
        // fetches it again before handling each intent.
        application=(CustumApplication) getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound, so it is driven only through
        // startService intents.
        return null;
    }
    /**
     * Shared application instance. The updatesplash command reads its splash list, and update
     * passes it to needupdate.
     */
    private CustumApplication application=null;
    @Override
    public void onStart(Intent intent, int startId) {
        // An exception thrown while handling any command is printed here rather than propagated
        // out of onStart.
        try{
            application=(CustumApplication) getApplicationContext();
            if(intent==null){
                return;
            }
            String actiontype="";
            if(intent.hasExtra("actiontype")){
                actiontype= intent.getStringExtra("actiontype");
            }
            // A missing or empty actiontype ends handling; a value not matched by any case falls
            // through the switch with no effect.
            if(StringUtility.isNullOrEmpty(actiontype)){
                return;
            }
            switch(actiontype){
                case "initadinfo":// 初始化广告单元
                    String adtype=intent.getStringExtra("adtype");
                    String adunitid=intent.getStringExtra("adunitid");
                    int adwidth=intent.getIntExtra("adwidth",0);
                    int adheight=intent.getIntExtra("adheight",0);
                    // Both adtype and adunitid are required, while width and height default to 0
                    // when absent; getadtype maps the string type to the AdCenter enum.
                    if(StringUtility.isNullOrEmpty(adtype)||StringUtility.isNullOrEmpty(adunitid)){
                        return;
                    }
                    AdCenter.getInstance().initadinfo(ctx,AdCenter.AdTypeEnum.getadtype(adtype),adunitid,adwidth,adheight);
                    break;
                case "updatesplash"://更新启动页广告
                    if(application==null){
                        return;
                    }
                    List<AdunitItem> splashundertakelist= application.getSplashundertakelist();
                    // Splash units come from the application object, not from the intent, so with
                    // none stored nothing is refreshed; the page arguments are passed as -1.
                    if(splashundertakelist==null||splashundertakelist.size()==0){
                        return;
                    }
                    ADStore.getInstance().updateadunitdata(this,splashundertakelist,-1,-1,-1);
                    break;
                case "update"://更新广告单元
                    int chapterpage=intent.getIntExtra("chapterpage",0);
                    int chaptertotalpage=intent.getIntExtra("chaptertotalpage",0);
                    // turnpages defaults to 1 and the other two values to 0. For example, page 3
                    // of 12 passes on, but an intent without chaptertotalpage stops at the check
                    // below.
                    int turnpages=intent.getIntExtra("turnpages", 1);
                    // A total of 0 logs and returns before both the ADStore refresh and the
                    // AdCenter pass, so no unit is reloaded.
                    if(chaptertotalpage==0){
                        LogUtility.e("gromore广告加载跳过","章节总页数为0，不缓存广告");
                        return;
                    }
                    ADStore.getInstance().updateadunitdata(ctx,chapterpage,chaptertotalpage,turnpages);
                    // ADStore is refreshed first; then every unit registered in AdCenter's public
                    // map is checked.
                    Map<String,ADInfo> adinfomap= AdCenter.getInstance().map;
                    if(adinfomap==null||adinfomap.size()==0){
                        return;
                    }
                    for(String adunitid1:adinfomap.keySet()) {
                        try{
                            ADInfo adinfo = adinfomap.get(adunitid1);
                            if (adinfo != null) {
                                // A unit is considered only once the current time is past its
                                // ADDelayTime; before that it is left alone even if it is short of
                                // ads.
                                if (new Date().getTime() > adinfo.ADDelayTime.getTime()) {
                                    if (adinfomap != null&&adinfomap.containsKey(adunitid1)) {
                                        ADInfo adinfo2 = adinfomap.get(adunitid1);
                                        // needupdate decides, from the application and the same
                                        // chapterpage, chaptertotalpage and turnpages, whether
                                        // this unit must be reloaded.
                                        if(adinfo2.needupdate(application,chapterpage,chaptertotalpage,turnpages)){
                                            //需要初始化广告
                                            LogUtility.e("gromore广告加载",(adinfo2.ADType.toString()+"_"+adinfo2.ADUnitid)+"可用广告不足，需要刷新广告");
                                            // The unit is reloaded with its own stored type, width
                                            // and height, so the reload repeats the original
                                            // initadinfo request for that unit id.
                                            AdCenter.getInstance().initadinfo(ctx, AdCenter.AdTypeEnum.getadtype(adinfo2.ADType.toString()), adunitid1, adinfo2.ADWidth, adinfo2.ADHeight);
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception ex){
                            // A failure on one unit is printed and the loop continues with the
                            // next key.
                            ex.printStackTrace();
                        }
                    }
                    break;
                case "reportplacenoad":
                    // Without a placetype extra nothing is reported.
                    if(intent!=null&&intent.hasExtra("placetype")){
                        String placetype=intent.getStringExtra("placetype");
                        reportplacenoad(this,placetype);
                    }
                    break;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 某个广告位未加载出广告时，上报服务端
     */
    public static void reportplacenoad(Context context,String placetype){
      UserInfo userinfo=((CustumApplication) context.getApplicationContext()).GetUserInfo(context);
        // Only a user with a non-empty id other than "0" is reported; otherwise the method returns
        // without any request.
        if(userinfo!=null&&!StringUtility.isNullOrEmpty(userinfo.getUserid())&&!userinfo.getUserid().equalsIgnoreCase("0")){
            String placetypeparam="placetype="+placetype;
            // The single placetype pair is signed together with the action name before the common
            // ad request URL is built from it.
            String params= SignUtility.GetRequestParams(context,true,"reportplacenoad",placetypeparam);//获取签名后的请求参数
            final String requesturl= AppUtility.getcommonRequestUrl(context,"ad",true,params);
            // The GET runs in doInBackground off the main thread, and the reply is handled in
            // onPostExecute.
            new AsyncTask<Object, Object, String>(){
                @Override
                protected String doInBackground(Object... arg0) {
                    String rs= NetUtility.request_get(requesturl);
                    return rs;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    try {
                        if(StringUtility.isNotNull(result)){
                            JSONObject jsonObject= JSONObject.parseObject(result);
                            String code=jsonObject.getString("code");
                            // Only a code of "0" with a data object is acted on; any parse error
                            // ends in the empty catch below and is ignored.
                            if(code.equalsIgnoreCase("0")==false){
                                return;
                            }
                            if(jsonObject.containsKey("data")==false){
                                return;
                            }
                            JSONObject dataobj= jsonObject.getJSONObject("data");

                            if(dataobj.containsKey("dynamicinfo")){
                                // The place type is compared case-insensitively, so "Splash" is
                                // skipped as well.
                                if(placetype.equalsIgnoreCase("splash")==false){//闪屏广告不触发
                                    AppUtility.updatedynamicinfo(context,dataobj);
                                }
                            }
                        }
                    }
                    catch(Exception ex){

                    }
                }
            }.execute();
        }
    }
}
