/*
 * Reports ad events and reading-page ad data to the server from a started service, then applies
 * the settings that come back. onStartCommand first promotes the service to the foreground with a
 * low-importance notification, but only on Android O and later while the app is in the background.
 * It then hands the intent to a thread-pool task. handleIntent reads the "type" extra: "action"
 * gathers ad-unit event fields for reportadaction, and "data" gathers reading-page fields for
 * reportreadaddata. Both send a signed GET only for a user with a non-zero id and copy reply
 * fields into AdCenter, ADStore or the application object. The handler and the isservicestoped
 * flag coordinate a 10-second timer and a 1-second post-reply timer that both end the foreground
 * state.
 */
package com.valtavel.core.booklib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.bean.NextPageActionInfo;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.ad.AdListInfo;
import com.valtavel.core.booklib.bean.ad.AdUnionInfo;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThreadUtility;

import java.util.List;

/**
 * 广告数据管理服务
 * 1.广告单元加载或者点击后的事件上报
 * 2.阅读页广告数据上报
 */
public class ADDataService extends Service {
    private final String TAG=ADDataService.class.getName();
    public ADDataService() {
    }

    /**
     * Set to the service in onCreate. The report methods use their own context parameter and local
     * copy instead.
     */
    private Context ctx;
    /**
     * Application object that supplies run status, user info and reading counters, and receives
     * the settings parsed from replies.
     */
    private CustumApplication application=null;
    @Override
    public void onCreate() {
        super.onCreate();
        ctx=this;
        application=(CustumApplication)getApplicationContext();
        helper=new CommandHelper(this,null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws UnsupportedOperationException, so clients reach this service only through
        // startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Created when the service is constructed, so it posts to the main thread on which Android
     * creates services; it carries both foreground-stop timers.
     */
    private final Handler myHandler=new Handler();
    private  void startForeground() {
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Promotion happens only on API 26 and above and only while the application reports
        // background status; otherwise the work runs without a notification.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&&application.getapprunningstatus()== CustumApplication.AppRunningStatusEnum.background){
            // The channel id "LoginService" is created at low importance with the app name as its
            // label, and the builder uses the same id so the notification posts to that channel.
            NotificationChannel nChannel = new NotificationChannel("LoginService", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            nManager.createNotificationChannel(nChannel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), "LoginService");
            Notification notification = builder.build();
            // The flag is reset before promotion so the 10-second timer posted below can act for
            // this promotion.
            isservicestoped=false;
            // Notification id 1 is used on every promotion, so repeated starts replace the same
            // notification.
            startForeground(1, notification);
            try{
                myHandler.postDelayed(new Runnable() {//10秒后关闭前台服务
                    @Override
                    public void run() {
                        // If a reply's 1-second timer has already set the flag, this timer returns
                        // without calling stopForeground again.
                        if(isservicestoped){
                            return;
                        }
                        isservicestoped=true;
                        stopForeground(true);
                    }
                },10*1000);
            }
            catch (Exception ex){

            }
        }
    }
    /**
     * Reset to false on each foreground promotion. Once one timer fires, the 10 s timer no longer
     * acts until the next promotion.
     */
    private boolean isservicestoped=false;//标识服务是否已经停止，避免重复停止
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            // Promotion runs on the calling thread before the intent is queued, so the service is
            // already in the foreground when the network work begins.
            startForeground();
            // handleIntent runs on a pool thread, so onStartCommand returns without waiting for
            // extra parsing or requests.
            ThreadUtility.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    handleIntent(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the start mode chosen by the base Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent){
        // A null intent, as Android delivers on a sticky restart, is ignored.
        if (intent == null) {
            return;
        }
        String type = "";
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        // type defaults to empty, which matches neither branch, so an intent without it reports
        // nothing.
        if (type.equalsIgnoreCase("action")) {
            String adprovider = "";
            if (intent.hasExtra("adprovider")) {
                adprovider = intent.getStringExtra("adprovider");
            } else {
                // The provider falls back to "gromore" only when the extra is absent.
                adprovider = "gromore";
            }
            String adplaceid = "";
            if (intent.hasExtra("adplaceid")) {
                adplaceid = intent.getStringExtra("adplaceid");
            }
            String adaction = "";
            if (intent.hasExtra("adaction")) {
                adaction = intent.getStringExtra("adaction");
            }
            // Segment, network, unit id and ecpm default to "-1", while place id, action and adno
            // default to empty; the defaults are sent in the report as they are.
            String adsegmentid = "-1";
            if (intent.hasExtra("adsegmentid")) {
                adsegmentid = intent.getStringExtra("adsegmentid");
            }
            String adnetwork = "-1";
            if (intent.hasExtra("adnetwork")) {
                adnetwork = intent.getStringExtra("adnetwork");
            }
            String adunitid = "-1";
            if (intent.hasExtra("adunitid")) {
                adunitid = intent.getStringExtra("adunitid");
            }
            String adecpm = "-1";
            if (intent.hasExtra("adecpm")) {
                adecpm = intent.getStringExtra("adecpm");
            }
            String adno = "";
            if (intent.hasExtra("adno")) {
                adno = intent.getStringExtra("adno");
            }
            reportadaction(this, adprovider, adplaceid, adaction, adsegmentid, adnetwork, adunitid, adecpm, adno);
        } else if (type.equalsIgnoreCase("data")) {
            int readadpagetype = 0;//是否阅读广告页参数
            if (intent.hasExtra("readadpagetype")) {
                readadpagetype = intent.getIntExtra("readadpagetype", 0);
            }
            // Integer extras default to 0, the has-data flags to empty strings and the three
            // last-show times to "0"; each is sent under its own parameter name.
            int readaddatatype = 0;
            if (intent.hasExtra("readaddatatype")) {
                readaddatatype = intent.getIntExtra("readaddatatype", 0);
            }
            String adunitid = "";
            if (intent.hasExtra("adunitid")) {
                adunitid = intent.getStringExtra("adunitid");
            }
            String bookid = "";
            if (intent.hasExtra("bookid")) {
                bookid = intent.getStringExtra("bookid");
            }
            int chapterid = 0;
            if (intent.hasExtra("chapterid")) {
                chapterid = intent.getIntExtra("chapterid", 0);
            }
            int totalpages = 0;
            if (intent.hasExtra("totalpages")) {
                totalpages = intent.getIntExtra("totalpages", 0);
            }
            int pageindex = 0;
            if (intent.hasExtra("pageindex")) {
                pageindex = intent.getIntExtra("pageindex", 0);
            }
            String fullfeedhasaddata = "";
            if (intent.hasExtra("fullfeedhasaddata")) {
                fullfeedhasaddata = intent.getStringExtra("fullfeedhasaddata");
            }
            String halffeedhasaddata = "";
            if (intent.hasExtra("halffeedhasaddata")) {
                halffeedhasaddata = intent.getStringExtra("halffeedhasaddata");
            }
            String chaptersplashhasaddata = "";
            if (intent.hasExtra("chaptersplashhasaddata")) {
                chaptersplashhasaddata = intent.getStringExtra("chaptersplashhasaddata");
            }
            String chapterinterstitialhasdata = "";
            if (intent.hasExtra("chapterinterstitialhasdata")) {
                chapterinterstitialhasdata = intent.getStringExtra("chapterinterstitialhasdata");
            }
            String chapterhalfinterstitalhasdata = "";
            if (intent.hasExtra("chapterhalfinterstitalhasdata")) {
                chapterhalfinterstitalhasdata = intent.getStringExtra("chapterhalfinterstitalhasdata");
            }
            String lastchaptersplashshowtime = "0";
            if (intent.hasExtra("lastchaptersplashshowtime")) {
                lastchaptersplashshowtime = intent.getStringExtra("lastchaptersplashshowtime");
            }
            String lastchapterinterstitialshowtime = "0";
            if (intent.hasExtra("lastchapterinterstitialshowtime")) {
                lastchapterinterstitialshowtime = intent.getStringExtra("lastchapterinterstitialshowtime");
            }
            String lastchapterhalfinterstitialshowtime = "0";
            if (intent.hasExtra("lastchapterhalfinterstitialshowtime")) {
                lastchapterhalfinterstitialshowtime = intent.getStringExtra("lastchapterhalfinterstitialshowtime");
            }
            // All fifteen gathered values are passed in order, and the query string is assembled
            // inside reportreadaddata.
            reportreadaddata(this, readadpagetype, readaddatatype, adunitid, bookid, chapterid, totalpages, pageindex,
                    fullfeedhasaddata, halffeedhasaddata, chaptersplashhasaddata, chapterinterstitialhasdata, chapterhalfinterstitalhasdata,
                    lastchaptersplashshowtime, lastchapterinterstitialshowtime, lastchapterhalfinterstitialshowtime);
        }
    }
    private CommandHelper helper=null;
    /**
     * 广告单元加载或点击事件上报
     */
    public void reportadaction(Context context,String adprovider,String adplaceid,String adaction,String adsegmentid,String adnetwork,String adunitid,String adecpm,String adno){
        // Final copy of the context for use inside the AsyncTask callback when applying dynamic
        // info.
        final Context ctx=context;
        final UserInfo userinfo=application.GetUserInfo(context);
        // Users without an id, with an empty id or with id "0" are not reported, and no 1-second
        // stop timer is posted for them, so only the 10-second timer ends a promotion.
        if(userinfo!=null&&!StringUtility.isNullOrEmpty(userinfo.getUserid())&&!userinfo.getUserid().equalsIgnoreCase("0")){
            // The device brand is lowercased, and the load, success and error counts are always
            // sent as 0; for example the string begins "adprovider=gromore&adplaceid=..." for a
            // gromore event.
            String baseparams="adprovider="+adprovider+"&adplaceid="+adplaceid+"&adaction="+adaction+"&adsegmentid="+adsegmentid
                    +"&adnetwork="+adnetwork+"&adunitid="+adunitid+"&adecpm="+adecpm
                    +"&brand="+ DeviceUtility.getDeviceBrand().toLowerCase()+"&adno="+adno+"&adloadcnt=0&adsuccesscnt=0&aderrorcnt=0";
            // The request uses the dedicated reportadaction URL builder instead of
            // getcommonRequestUrl, and the parameters are signed under the action name
            // "reportadaction".
            final String requesturl= AppUtility.getreportadactionRequestUrl(context,"ad",SignUtility.GetRequestParams(context,true,"reportadaction",baseparams));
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
                            // Only code "0" is applied, and data is re-parsed from its string form
                            // before its keys are read.
                            if(code.equalsIgnoreCase("0")){
                                JSONObject dataobj= JSONObject.parseObject(jsonObject.getString("data"));
                                // Each drop list goes to its owner: dropadcenterlist to AdCenter
                                // and dropadstorelist to ADStore.
                                if(dataobj.containsKey("dropadcenterlist")){
                                    List<String> list= JSONObject.parseArray(dataobj.getString("dropadcenterlist"),String.class);//获取所有
                                    AdCenter.getInstance().updatedroplist(list);
                                }
                                if(dataobj.containsKey("dropadstorelist")){
                                    List<String> list= JSONObject.parseArray(dataobj.getString("dropadstorelist"),String.class);//获取所有
                                    ADStore.getInstance().updatedroplist(list);
                                }
                                if(dataobj.containsKey("dynamicinfo")){
                                    AppUtility.updatedynamicinfo(ctx,dataobj);
                                }
                                // Ad-union registration has its own catch, so a bad adunioninfo
                                // does not skip the stop timer posted after it.
                                try{
                                    if(dataobj.containsKey("adunioninfo")){
                                        AdUnionInfo adUnionInfo=JSON.parseObject(dataobj.getJSONObject("adunioninfo").toJSONString(),AdUnionInfo.class);
                                        if(adUnionInfo!=null&&adUnionInfo.isvalid()){
                                            adUnionInfo.registeradunion(context);
                                        }
                                    }
                                }
                                catch (Exception ex){
                                }
                            }
                        }
                        // The service leaves the foreground one second after the reply is handled,
                        // including for non-zero codes or an empty result. If parsing throws
                        // earlier, this is skipped and the 10-second timer does the work.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Setting the flag makes a still-pending 10-second timer return
                                // without acting.
                                isservicestoped=true;
                                stopForeground(true);
                            }
                        },1000);
                    }
                    catch(Exception ex){

                    }
                }
            }.execute();
        }
    }

    /**
     * 阅读页广告数据上报
     */
    public void reportreadaddata(Context context, int readadpagetype,int readaddatatype, String adunitid, String bookid, int chapterid, int totalpages,int pageindex,
                                 String fullfeedhasaddata,String halffeedhasaddata,String chaptersplashhasaddata,
                                 String chapterinterstitialhasdata,String chapterhalfinterstitalhasdata,
                                 String lastchaptersplashshowtime,String lastchapterinterstitialshowtime,String lastchapterhalfinterstitialshowtime){
        // Final copy of the context, used by the callback to apply dynamic info.
        final Context ctx=context;
        final UserInfo userinfo=application.GetUserInfo(context);
        // Same user check as reportadaction: nothing is sent, and no stop timer is posted, for a
        // user without a non-zero id.
        if(userinfo!=null&&!StringUtility.isNullOrEmpty(userinfo.getUserid())&&!userinfo.getUserid().equalsIgnoreCase("0")){
                         String readadpagetypestr="readadpagetype="+readadpagetype;
                         String readaddatatypestr="readaddatatype="+readaddatatype;
                         // Provider, value mode and group mode are fixed values here, not taken
                         // from the intent.
                         String adprovider="adprovider=gromore";
                         String adunitidstr="adunitid="+adunitid;
                         String readadvaluemode="readadvaluemode=0";
                         // The application stores milliseconds, and dividing by 1000 sends whole
                         // seconds; for example 12345678 becomes 12345.
                         String lastreadadpageadtimestamp="lastreadadpageadtimestamp="+application.lastreadadpageadtimestamp/1000;
                         // This counter and the two chapter and page totals below are read from
                         // the application object at call time, not from the intent.
                         String readadnoadcnt="readadnoadcnt="+application.readadnoadcnt;
                         String adgroupmode="adgroupmode=0";
                         String bookidstr="bookid="+bookid;
                         String chapteridstr="chapterid="+chapterid;
                         String totalpagesstr="totalpages="+totalpages;
                         String pageindexstr="pageindex="+pageindex;
                         String fullfeedhasaddata_str="fullfeedhasaddata="+fullfeedhasaddata;
                         String halffeedhasaddata_str="halffeedhasaddata="+halffeedhasaddata;
                         String chaptersplashhasaddata_str="chaptersplashhasaddata="+chaptersplashhasaddata;
                         String chapterinterstitialhasdata_str="chapterinterstitialhasdata="+chapterinterstitialhasdata;
                         String chapterhalfinterstitalhasdata_str="chapterhalfinterstitalhasdata="+chapterhalfinterstitalhasdata;
                         String lastchaptersplashshowtime_str="lastchaptersplashshowtime="+lastchaptersplashshowtime;
                         String lastchapterinterstitialshowtime_str="lastchapterinterstitialshowtime="+lastchapterinterstitialshowtime;
                         String lastchapterhalfinterstitialshowtime_str="lastchapterhalfinterstitialshowtime="+lastchapterhalfinterstitialshowtime;
                         String totalchaptercnt="totalchaptercnt="+application.totalchaptercnt;
                         String totalreadadpagecnt="totalreadadpagecnt="+application.totalreadadpagecnt;
                        // Pairs are joined with "&" in a fixed order, from readadpagetype through
                        // totalreadadpagecnt.
                        String baseparams=readadpagetypestr+"&"+readaddatatypestr+"&"+adprovider+"&"+adunitidstr+"&"+readadvaluemode+"&"+lastreadadpageadtimestamp
                                +"&"+readadnoadcnt+"&"+adgroupmode+"&"+bookidstr+"&"+chapteridstr+"&"+totalpagesstr
                                +"&"+pageindexstr+"&"+fullfeedhasaddata_str+"&"+halffeedhasaddata_str+"&"+chaptersplashhasaddata_str
                                +"&"+chapterinterstitialhasdata_str+"&"+chapterhalfinterstitalhasdata_str+"&"+lastchaptersplashshowtime_str
                                +"&"+lastchapterinterstitialshowtime_str+"&"+lastchapterhalfinterstitialshowtime_str+"&"+totalchaptercnt
                                +"&"+totalreadadpagecnt;
                        String params= SignUtility.GetRequestParams(context,true,"reportreadaddata",baseparams);//获取签名后的请求参数
                        // Unlike reportadaction, this report goes through the common request URL
                        // builder.
                        final String requesturl= AppUtility.getcommonRequestUrl(context,"ad",true,params);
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
                                        // A non-zero code or a missing data key returns early, and
                                        // the finally block below still posts the stop timer.
                                        if(code.equalsIgnoreCase("0")==false){
                                            return;
                                        }
                                        if(jsonObject.containsKey("data")==false){
                                            return;
                                        }
                                        JSONObject dataobj= jsonObject.getJSONObject("data");
                                        // The parsed next-page action replaces the one held by the
                                        // application; a parse failure here skips every later
                                        // field.
                                        if(dataobj.containsKey("nextpageaction")){
                                            NextPageActionInfo nextpageaction= JSONObject.parseObject(dataobj.getString("nextpageaction"),NextPageActionInfo.class);
                                            application.setNextpageactioninfo(nextpageaction);
                                        }
                                        if(dataobj.containsKey("banneradlist")){
                                            List<AdListInfo> banneradlist= JSONObject.parseArray(dataobj.getString("banneradlist"),AdListInfo.class);
                                            // Ad lists are replaced only when non-empty; an empty
                                            // or null list keeps the previous one.
                                            if(banneradlist!=null&&banneradlist.size()>0){
                                                application.banneradlist=banneradlist;
                                            }
                                        }
                                        if(dataobj.containsKey("fullpageadlist")){
                                            List<AdListInfo> fullpageadlist= JSONObject.parseArray(dataobj.getString("fullpageadlist"),AdListInfo.class);
                                            if(fullpageadlist!=null&&fullpageadlist.size()>0){
                                                application.fullpageadlist=fullpageadlist;
                                            }
                                        }
                                        if(dataobj.containsKey("addebugmode")){
                                            // The debug flag is written whenever the key is
                                            // present, whatever its value.
                                            application.setAddebugmode(dataobj.getBoolean("addebugmode"));
                                        }
                                        if(dataobj.containsKey("readadpagesetting")){
                                            // The reading-ad-page setting is stored as the raw
                                            // JSON object and only when it is non-null.
                                            if(dataobj.getJSONObject("readadpagesetting")!=null){
                                                application.setRuntimereadadpagesetting(dataobj.getJSONObject("readadpagesetting"));
                                            }
                                        }
                                        if(dataobj.containsKey("dynamicinfo")){
                                            // Dynamic info is applied with the captured context
                                            // whenever the reply carries it.
                                            AppUtility.updatedynamicinfo(ctx,dataobj);
                                        }
                                        if(dataobj.containsKey("adunioninfo")){
                                            AdUnionInfo adUnionInfo=JSON.parseObject(dataobj.getJSONObject("adunioninfo").toJSONString(),AdUnionInfo.class);
                                            // Registration runs last, after every setting above
                                            // has been applied, and only when isvalid accepts the
                                            // parsed info.
                                            if(adUnionInfo!=null&&adUnionInfo.isvalid()){
                                                adUnionInfo.registeradunion(context);
                                            }
                                        }
                                    }
                                }
                                catch(Exception ex){

                                }
                                finally {
                                // This timer sits in a finally block, so it is posted even when
                                // the reply is missing, cannot be parsed or returns early.
                                try {
                                    // The timer sets isservicestoped, so the 10-second timer from
                                    // the foreground promotion then returns without acting.
                                    myHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isservicestoped=true;
                                            stopForeground(true);
                                        }
                                    },1000);
                                }
                                catch (Exception ex){
                                }
                                }
                            }
                        }.execute();
        }
    }
}
